/*
 * A span that measures and draws text in the FontManager default typeface, plus a helper that sets
 * an action bar title rendered this way.
 */
package com.jalbetor.managers;

import android.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class FontSpan extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint p) {
        // Setting the typeface in both the measure state and the draw state keeps layout widths
        // matching the glyphs that are drawn.
        p.setTypeface(FontManager.getInstance().getDefaultFont()) ;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(FontManager.getInstance().getDefaultFont());
    }

    public static void setActionBarTitle(ActionBar actionBar, String title) {
        // Loads the default font, which the span reads from the cache.
        final FontManager fonts = FontManager.getInstance();
        fonts.loadFont(actionBar.getThemedContext(), fonts.defaultFont);
        SpannableString s = new SpannableString(title);
        // The span covers the whole title, from index 0 to its length.
        s.setSpan(new FontSpan(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);
    }
}
