/*
 * Interface without methods; it defines no guest-login callback.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionLoginGuestListener {
}
