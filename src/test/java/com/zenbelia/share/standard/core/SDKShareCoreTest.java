/*
 * Checks under Robolectric that the share core answers its callback once for each share call. A
 * share declined at the device dialog shows no toast, and an accepted one shows "Share success".
 * Both answers come through onResponse, with head status 0 and then 1. No dialog is left showing
 * at the end.
 */
package com.zenbelia.share.standard.core;

import android.app.Activity;
import android.os.Bundle;

import com.zenbelia.sdk.standard.ISDKKitCallBack;
import com.zenbelia.sdk.standard.beans.PelsaZoResponse;

import device.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SDKShareCoreTest {

	@Test
	public void sharedShowsTheToastCancelledNotAndBothAnswerTheCaller() {
		// Holds the head statuses in arrival order; onError adds -1, so any error answer would
		// break the final list comparison.
		List<Integer> answers = new ArrayList<Integer>();
		ISDKKitCallBack callBack = new ISDKKitCallBack() {
			@Override
			public void onResponse(PelsaZoResponse response, int resFlag) {
				answers.add(response.getHead().getStatus());
			}

			@Override
			public void onError(PelsaZoResponse response, int resFlag) {
				answers.add(-1);
			}
		};
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putString("screen_oriention", "0");
		SDKShareCore share = SDKShareCore.getInstance();
		share.init(activity, bundle, callBack);
		share.share(new Bundle(), callBack);
		Device.answer(false);
		// A null latest toast means the declined share showed no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());
		share.share(new Bundle(), callBack);
		Device.answer(true);
		assertEquals("Share success", ShadowToast.getTextOfLatestToast());
		// One entry per share call, in call order: the declined share reports 0 and the accepted
		// one reports 1.
		assertEquals(Arrays.asList(0, 1), answers);
		assertNull(Device.showingDialog());
	}
}
