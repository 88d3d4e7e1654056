/*
 * Loads typefaces from the app's assets, caches one instance per Font in a shared singleton, and
 * applies them to a TextView or to every TextView inside a view hierarchy. loadFont fills the
 * cache, while getFont and getDefaultFont only read it, so they return null for a font not yet
 * loaded through loadFont or applyFont.
 */
package com.jalbetor.managers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class FontManager {

    public static FontManager sInstance;

    /**
     * Cache keyed by Font, so each asset file is read at most once per instance.
     */
    private HashMap<Font, Typeface> fonts = new HashMap<Font, Typeface>();

    Font defaultFont = Font.ROBOTO_LIGHT;

    public static FontManager getInstance() {
        if (sInstance == null) {
            sInstance = new FontManager();
        }
        return sInstance;
    }

    public Typeface loadFont(Context context, Font font) {
        Typeface typeface = fonts.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), font.path());            
            fonts.put(font, typeface);
        }
        return typeface;
    }

    public void applyFont(View v, Font font) {
        applyFont(v, loadFont(v.getContext(), font));
    }

    /**
     * Recurses depth-first: a TextView, including its subclasses, gets the typeface, a ViewGroup
     * passes it to each child, and any other view is left unchanged.
     */
    public void applyFont(View v, Typeface font) {
        if (v instanceof TextView) {
            ((TextView) v).setTypeface(font);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyFont(vg.getChildAt(i), font);
            }
        }
    }

    public Typeface getFont(Font font) {
        return fonts.get(font);
    }

    public void applyDefaultFont(View view) {
        applyFont(view, defaultFont);
    }

    public void setDefaultFont(Font defaultFont) {
        this.defaultFont = defaultFont;
    }

    public Typeface getDefaultFont() {
        return getFont(defaultFont);
    }

    /**
     * Each constant holds a font file path relative to the assets folder.
     */
    public enum Font {

        ROBOTO_LIGHT("fonts/Roboto-Light.ttf"),
        BLACKOPSONE("fonts/BlackOpsOne-Regular.ttf"),
        ROBOTO_ITALIC("fonts/Roboto-LightItalic.ttf"),
        ROBOTO_BOLD("fonts/Roboto-Bold.ttf"),
        ROBOTO_BLACK("fonts/Roboto-Black.ttf"),
        ROBOTO_BOLD_ITALIC("fonts/Roboto-BlackItalic.ttf"),
        EXO("fonts/Exo-Black.ttf"),
        RALEWAY("fonts/Raleway-Regular.ttf"),
        QUICKSAND("fonts/quicksand_light.ttf"),
        STATION("fonts/Station.ttf"),
        MAAGKRAMP("fonts/maagkramp.ttf");

        private String mPath;

        private Font(String pPath) {
            mPath = pPath;
        }

        private String path() {
            return mPath;
        }
    }
}
