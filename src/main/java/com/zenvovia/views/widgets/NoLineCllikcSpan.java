package com.zenvovia.views.widgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text without the underline; the text keeps the colour set on it.
 */
public abstract class NoLineCllikcSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
