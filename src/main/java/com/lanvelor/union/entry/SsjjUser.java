package com.lanvelor.union.entry;

/**
 * A user signed in through a channel; each channel's adapter hands on its own subclass.
 */
public class SsjjUser
{
}
