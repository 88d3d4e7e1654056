/*
 * Runs on Robolectric against the Application context to check the managers library. It covers how
 * AdManager picks ad providers, how FontManager caches fonts and applies them down a view tree,
 * how settings observables persist and encrypt values, and how the image views blur, dim, tint or
 * shift their content. AdManager and FontManager come from getInstance, so anything a test adds to
 * them stays on the object those calls return. Settings need SettingsObservable.setContext before
 * any observable is built.
 */
package com.jalbetor.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbetor.managers.admanager.AdManager;
import com.jalbetor.managers.admanager.AdProvider;
import com.jalbetor.managers.settings.BooleanObservable;
import com.jalbetor.managers.settings.SecureStringObservable;
import com.jalbetor.managers.settings.SettingsObservable;
import com.jalbetor.managers.utils.BlurHelper;
import com.jalbetor.managers.views.BluredImageView;
import com.jalbetor.managers.views.ColoredImageView;
import com.jalbetor.managers.views.ParalaxContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * Context for every view built here and for the SharedPreferences the settings test reads
	 * back.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Test AdProvider: it hands out a new View only when delivers is true, so a false one makes
	 * the manager move on to the next provider. It records every view it is asked to destroy, so
	 * the test can check which ads were torn down.
	 */
	static class Provider implements AdProvider {
		final boolean delivers;
		final List<View> destroyed = new ArrayList<View>();

		Provider(boolean delivers) {
			this.delivers = delivers;
		}

		public View initAd(ViewGroup container) {
			return delivers ? new View(container.getContext()) : null;
		}

		public void destroyAd(View adView) {
			destroyed.add(adView);
		}
	}

	@Test
	public void adsComeFromTheFirstProviderWithAViewUntilDisabled() {
		AdManager ads = AdManager.getInstance();
		Provider none = new Provider(false), first = new Provider(true), second = new Provider(true);
		ads.addProvider(none);
		ads.addProvider(first);
		ads.addProvider(second);
		// none returns no view, so this ad must come from first, which the manager marks by
		// setting the view's tag to that provider.
		View ad = ads.initAd(new FrameLayout(app));
		// The second ad is held only weakly, and after the collection it must be gone. This shows
		// the manager keeps no strong reference to ads it hands out, which is also why
		// first.destroyed later holds only ad.
		WeakReference<View> closed = new WeakReference<View>(ads.initAd(new FrameLayout(app)));
		System.gc();
		assertNull(closed.get());
		assertSame(first, ad.getTag());
		// Disabling hides each live ad with GONE, passes it to its provider's destroyAd, and makes
		// later initAd calls return null.
		ads.disable();
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals(List.of(ad), first.destroyed);
		assertNull(ads.initAd(new FrameLayout(app)));
	}

	@Test
	public void fontsAreLoadedOnceAndSetOnEveryTextView() {
		FontManager fonts = FontManager.getInstance();
		LinearLayout root = new LinearLayout(app);
		TextView outer = new TextView(app), inner = new TextView(app);
		FrameLayout group = new FrameLayout(app);
		group.addView(inner);
		root.addView(outer);
		root.addView(group);
		// inner sits inside a nested FrameLayout, so its typeface proves that applyFont walks
		// child groups as well.
		fonts.applyFont(root, FontManager.Font.STATION);
		Typeface station = fonts.getFont(FontManager.Font.STATION);
		assertNotNull(station);
		// loadFont returns the very instance getFont gave, so the font is created once and then
		// cached.
		assertSame(station, fonts.loadFont(app, FontManager.Font.STATION));
		assertSame(station, inner.getTypeface());
		assertSame(station, outer.getTypeface());

		// The default font is ROBOTO_LIGHT, and it replaces STATION on the same tree.
		fonts.applyDefaultFont(root);
		Typeface light = fonts.getDefaultFont();
		assertSame(fonts.getFont(FontManager.Font.ROBOTO_LIGHT), light);
		assertSame(light, inner.getTypeface());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FontSpan.setActionBarTitle(activity.getActionBar(), "Scores");
		CharSequence title = activity.getActionBar().getTitle();
		assertEquals("Scores", title.toString());
		// The title span covers all six characters of Scores, and drawing through it must put the
		// default light typeface on the paint.
		TextPaint paint = new TextPaint();
		((Spanned) title).getSpans(0, 6, FontSpan.class)[0].updateDrawState(paint);
		assertSame(light, paint.getTypeface());
	}

	@Test
	public void settingsAreKeptAndTheSecureOneEncrypted() {
		// Observables read and write SharedPreferences through this context, so it must be set
		// before any observable is built.
		SettingsObservable.setContext(app);
		BooleanObservable sound = new BooleanObservable("sound", true);
		assertTrue(sound.get());
		sound.set(false);
		// A fresh observable with the same key reads the stored false instead of its default true,
		// so values persist by key.
		assertFalse(new BooleanObservable("sound", true).get());

		SecureStringObservable token = new SecureStringObservable("token", "none", "key");
		assertEquals("none", token.getTypeValue());
		token.setTypeValue("abc123");
		assertEquals("abc123", new SecureStringObservable("token", "none", "key").get());
		// The secure value lives in the secure_string preferences under its own key, and the
		// stored text must not contain the plain value.
		String stored = app.getSharedPreferences("secure_string", 0).getString("token", null);
		assertFalse(stored.contains("abc123"));
		// Setting null makes get return null, yet what is stored is not the literal text null. An
		// unknown key with a null default also reads null.
		token.set(null);
		assertNull(token.get());
		assertNotEquals("null", app.getSharedPreferences("secure_string", 0).getString("token", null));
		assertNull(new SecureStringObservable("other", null, "key").get());
	}

	@Test
	public void imageViewsBlurDimAndTintFromTheirAttributes() {
		// A dim of 50% becomes a black DARKEN filter with alpha 127, which is half of 255 with the
		// fraction dropped.
		BluredImageView blured = new BluredImageView(app, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.blurRadius, "2px").addAttribute(R.attr.dimm, "50%").build());
		assertEquals(new PorterDuffColorFilter(Color.argb(127, 0, 0, 0), PorterDuff.Mode.DARKEN), blured.getColorFilter());
		// A 9x1 black strip with one white pixel at index 4 makes the blur measurable. The
		// expected 51 is 255 / 5, the white spread evenly over a five-pixel window for radius 2.
		// Index 2 is still within reach of it, while index 1, three pixels away, stays black.
		Bitmap dot = Bitmap.createBitmap(9, 1, Bitmap.Config.ARGB_8888);
		dot.eraseColor(Color.BLACK);
		dot.setPixel(4, 0, Color.WHITE);
		blured.setImageDrawable(new BitmapDrawable(app.getResources(), dot));
		Bitmap shown = ((BitmapDrawable) blured.getDrawable()).getBitmap();
		assertEquals(Color.rgb(51, 51, 51), shown.getPixel(4, 0));
		assertEquals(Color.rgb(51, 51, 51), shown.getPixel(2, 0));
		assertEquals(Color.BLACK, shown.getPixel(1, 0));
		// The source bitmap keeps its white pixel, so the view blurs a copy.
		assertEquals(Color.WHITE, dot.getPixel(4, 0));
		// A dim of zero removes the colour filter entirely.
		blured.setDimmValue(0);
		assertNull(blured.getColorFilter());
		Bitmap star = ((BitmapDrawable) app.getDrawable(android.R.drawable.star_on)).getBitmap();
		// For radius 0 and 1, the view built from XML attributes must match BlurHelper.fastblur on
		// the same resource bitmap pixel for pixel.
		for (int radius = 0; radius < 2; radius++) {
			BluredImageView fromXml = new BluredImageView(app, Robolectric.buildAttributeSet().addAttribute(
					android.R.attr.src, "@android:drawable/star_on").addAttribute(R.attr.blurRadius, radius + "px").build());
			assertTrue(BlurHelper.fastblur(app, star, radius).sameAs(((BitmapDrawable) fromXml.getDrawable()).getBitmap()));
		}

		// imageColor becomes a MULTIPLY filter in that colour.
		ColoredImageView colored = new ColoredImageView(app, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.imageColor, "#ff0000").build());
		assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), colored.getColorFilter());

		ParalaxContainer paralax = new ParalaxContainer(app);
		View child = new View(app);
		paralax.addView(child);
		// Laid out from -200 to 0, the container sits wholly above the top edge, and after a
		// scroll the child is shifted down by 100, half its height.
		paralax.layout(0, -200, 100, 0);
		paralax.onScroll(null, 0, 1, 1);
		assertEquals(100f, child.getTranslationY(), 0f);
		// Laid out from 50 to 250, the container is on screen, and after a scroll the child gets
		// no shift.
		paralax.layout(0, 50, 100, 250);
		paralax.onScroll(null, 0, 1, 1);
		assertEquals(0f, child.getTranslationY(), 0f);
	}
}
