/*
 * Result type that adds no fields and carries only the inherited error code, error text and flag.
 */
package com.example.gwdh.bean;

public class EntrustInfo extends BaseResult
{
}
