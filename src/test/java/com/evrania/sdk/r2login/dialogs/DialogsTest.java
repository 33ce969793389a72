/*
 * Checks three login-SDK pieces under Robolectric, all hosted by one plain Activity that is
 * rebuilt before each test. BaseDialog and TermsDialog are shown and driven through their views by
 * resource id. The permission helper starts R2RequestPermissionActivity from the host, replays the
 * recorded intent into a controller and feeds it a result. The field got is shared between each
 * listener or callback and the assertion that reads it afterwards.
 */
package com.evrania.sdk.r2login.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.beldevia.qwsk.R;
import com.evrania.sdk.R2RequestPermissionActivity;
import com.evrania.sdk.callbacks.R2RequestPermissionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * Host for every dialog and the activity that starts the permission screen; setup() takes it
	 * through create, start and resume.
	 */
	Activity a;
	/**
	 * Written by click listeners and permission callbacks, then read back by assertions; JUnit
	 * builds a new test instance per method, so it starts null in each test.
	 */
	String got;

	@Before
	public void setUp() {
		a = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void baseDialogButtonRunsListenerElseDismisses() {
		BaseDialog d = new BaseDialog(a);
		TextView tv = new TextView(a);
		d.addViewToContent(tv);
		d.show();
		// The added view must sit directly inside the content container, not inside a wrapper.
		assertSame(d.findViewById(R.id.r2_base_dialog_content), tv.getParent());
		Button b = d.findViewById(R.id.r2_base_dialog_btn);
		CharSequence label = b.getText();
		// An empty label is expected to be ignored, so the layout's default text stays.
		d.setBtnText("");
		assertEquals(label, b.getText());
		d.setBtnClickListener(v -> got = "clicked");
		b.performClick();
		assertEquals("clicked", got);
		// Once a listener is set, a click runs it and must not dismiss the dialog.
		assertTrue(d.isShowing());
		// A new dialog with no listener checks the default button action, which dismisses it.
		d = new BaseDialog(a);
		d.show();
		d.findViewById(R.id.r2_base_dialog_btn).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void termsDialogSpinnerUntilLoadedAndButtonDismisses() {
		String url = "http://terms.invalid/";
		TermsDialog d = new TermsDialog(a, url);
		d.show();
		View spin = d.findViewById(R.id.r2_userterms_dialog_progress_iv);
		WebView wv = d.findViewById(R.id.r2_userterms_dialog_wv);
		// The dialog loads the given URL and keeps the WebView hidden behind the spinner until the
		// page has finished.
		assertEquals(url, shadowOf(wv).getLastLoadedUrl());
		assertEquals(View.VISIBLE, spin.getVisibility());
		assertEquals(View.GONE, wv.getVisibility());
		// Robolectric's WebView loads nothing, so the client's page-finished callback is fired by
		// hand; this must swap the spinner for the page.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
		assertEquals(View.GONE, spin.getVisibility());
		assertEquals(View.VISIBLE, wv.getVisibility());
		d.findViewById(R.id.r2_userterms_dialog_btn).performClick();
		assertFalse(d.isShowing());
		d = new TermsDialog(a, "");
		// An empty URL must load nothing; this is checked without showing the dialog.
		assertNull(shadowOf((WebView) d.findViewById(R.id.r2_userterms_dialog_wv)).getLastLoadedUrl());
	}

	/**
	 * Runs one permission round trip and returns what the callback wrote: the granted array as
	 * Arrays.toString formats it, "denied", or null if neither callback fired. Robolectric does
	 * not start activities itself, so the intent recorded on the host is built into its own
	 * controller. Its setup() must request exactly WRITE_EXTERNAL_STORAGE.
	 */
	String permission(int result) {
		got = null;
		R2RequestPermissionActivity.start(a, new R2RequestPermissionCallback() {
			public void onGranted(String[] p) { got = Arrays.toString(p); }
			public void onDenied() { got = "denied"; }
		});
		Intent i = shadowOf(a).getNextStartedActivity();
		ActivityController<R2RequestPermissionActivity> c = Robolectric.buildActivity(R2RequestPermissionActivity.class, i).setup();
		String[] asked = shadowOf(c.get()).getLastRequestedPermission().requestedPermissions;
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
		// Delivers the chosen grant result for the permissions that were asked; the activity must
		// then be finishing, whichever way it went.
		c.get().onRequestPermissionsResult(5555, asked, new int[] {result});
		assertTrue(c.get().isFinishing());
		// Destroys the activity, so the second round in the same test starts from a new one.
		c.destroy();
		return got;
	}

	@Test
	public void permissionGrantedOrDenied() {
		// A grant gives the array text, e.g. "[android.permission.WRITE_EXTERNAL_STORAGE]"; a
		// denial gives "denied".
		assertEquals("[" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]", permission(PackageManager.PERMISSION_GRANTED));
		assertEquals("denied", permission(PackageManager.PERMISSION_DENIED));
	}
}
