/*
 * Each outcome of platformUpdateVersion's check gets its own callback with no arguments; only
 * onException carries text.
 */
package com.lanvelor.union.listener;

public interface SsjjUpdateListener {

	public void onNotNewVersion();

	public void onNotSDCard();

	public void onCancelForceUpdate();

	public void onCancelNormalUpdate();

	public void onCheckVersionFailure();

	public void onForceUpdateLoading();

	public void onNormalUpdateLoading();

	public void onNetWorkError();

	public void onException(String exception);
}
