/*
 * Adds nothing to BaseResult, giving callers a concrete subclass to instantiate when only
 * BaseResult's own state is needed.
 */
package com.example.gwdh.bean;

public class Result extends BaseResult
{
}
