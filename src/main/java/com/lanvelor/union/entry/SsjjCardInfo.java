/*
 * Empty entry type for card info; it declares no fields or methods.
 */
package com.lanvelor.union.entry;

public class SsjjCardInfo
{
}
