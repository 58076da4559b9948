/*
 * Union services report back through this interface: Bundle values on success, a checked exception
 * on error.
 */
package com.lanvelor.union;

import android.os.Bundle;

/**
 * Answer of a union service request: the values on success, the exception otherwise.
 */
public interface SsjjsyDialogListener {

	public void onComplete(Bundle values);

	public void onSsjjsyException(SsjjsyException e);
}
