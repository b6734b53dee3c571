package com.zenbelia.share.standard.core;

import android.app.Activity;
import android.os.Bundle;

import device.Device;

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
	public void sharedShowsTheToastAndCancelledNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putString("screen_oriention", "0");
		SDKShareCore share = SDKShareCore.getInstance();
		share.init(activity, bundle, null);
		share.share(new Bundle(), null);
		Device.answer(false);
		assertNull(ShadowToast.getTextOfLatestToast());
		share.share(new Bundle(), null);
		Device.answer(true);
		assertEquals("Share success", ShadowToast.getTextOfLatestToast());
		assertNull(Device.showingDialog());
	}
}
