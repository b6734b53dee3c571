/*
 * Sends plugin results back to the caller saved in SDKShareCore by share. Both methods forward the
 * response and index to core.callBack; the positive path first calls core.plugin and shows a
 * "Share success" toast on core.activity.
 */
package com.zenbelia.share.standard.core;

import android.widget.Toast;

import com.zenbelia.sdk.standard.beans.PelsaZoResponse;
import com.zenbelia.pelsazo.framework.channel.plugins.j;

final class ShareCallback implements j{
	
	final SDKShareCore core;
	
	ShareCallback(SDKShareCore s){
		this.core=s; 
	}

	@Override
	public final void setNegativeButton(PelsaZoResponse response, int index) {
		core.callBack.onResponse(response, index);
	}

	@Override
	public final void setPositiveButton(PelsaZoResponse response, int index) {
		core.plugin.a();
		Toast.makeText(core.activity, "Share success", Toast.LENGTH_LONG).show();
		core.callBack.onResponse(response, index);
	}

}
