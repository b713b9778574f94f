// Stand-in for the Places SDK (not served here): AutocompletePrediction. The style passed to the
// text getters is applied to the parts of the text that match the query, as the SDK does.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final String fullText;
    private final String query;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, String fullText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.fullText = fullText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return styled(primaryText, style);
    }

    public SpannableString getSecondaryText(CharacterStyle style) {
        return styled(secondaryText, style);
    }

    public SpannableString getFullText(CharacterStyle style) {
        return styled(fullText, style);
    }

    private SpannableString styled(String text, CharacterStyle style) {
        SpannableString spannable = new SpannableString(text);
        if (style != null && !query.isEmpty()) {
            String lower = text.toLowerCase(Locale.ROOT);
            String match = query.toLowerCase(Locale.ROOT);
            // The whole query is matched here by a case-insensitive text search, and each
            // non-overlapping hit is styled; the SDK instead styles the matched substrings that
            // the Places service reports.
            for (int i = lower.indexOf(match); i >= 0; i = lower.indexOf(match, i + match.length())) {
                spannable.setSpan(CharacterStyle.wrap(style), i, i + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
