/*
 * Shows a first-run welcome panel with a terms sentence, where the words "Terms" and "Privacy" are
 * tappable, and a go button. When the go ripple finishes, the panel hides itself, shows the view
 * given to setBrother, turns sliding back on for the menu given to setSlidingMenuView, and marks
 * the welcome as seen in SettingData. The brother and the menu must be set before the ripple
 * completes, or those two steps are skipped.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.search.view.OnRippleCompleteListener;
import com.example.search.view.RippleView;
import com.welrovan.gsl.R;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.HelpActivity;
import com.s8.slidingmenu.lib.SlidingMenu;

public class LauncherLoadingTermsView extends RelativeLayout {
    private TextView detail;
    private RippleView go;
    private Activity mLauncher;
    private View logo;
    SlidingMenu mSlidingMenu;
    private TextView summary;
    private TextView title;
    View brother;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.logo = findViewById(R.id.terms_logo);
        this.go = ((RippleView) findViewById(R.id.terms_go));
        this.go.setScaleX(0.9f);
        this.go.setScaleY(0.9f);
        this.title = ((TextView) findViewById(R.id.terms_title));
        this.detail = ((TextView) findViewById(R.id.terms_detail));
        this.summary = ((TextView) findViewById(R.id.terms_summary));
        // Runs once the ripple animation has ended, not at the moment of the tap. Sliding is
        // turned back on only when a brother is also set, because the menu check sits inside the
        // brother check.
        this.go.setOnRippleCompleteListener(new OnRippleCompleteListener() {
            public final void onComplete(RippleView rippleView) {
                setVisibility(View.GONE);
                if (brother != null) {
                    brother.setVisibility(View.VISIBLE);
                    if (mSlidingMenu != null)
                        mSlidingMenu.setSlidingEnabled(true);
                }
                // Cleared on every completion, whether or not a brother or a menu was set, so the
                // welcome is not shown again.
                SettingData.setIsFirstRunWelcome(getContext(), false);
            }
        });

        String showStr = getContext().getResources().getString(R.string.native_show);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(showStr);
        // Span bounds come from the first match of each literal word in the localized string. For
        // "Read Terms", the start is 5 and the end is 10. If the word is absent, indexOf returns
        // -1 and setSpan throws on the negative start, so native_show must contain "Terms" and
        // "Privacy" exactly.
        int questTerm = showStr.indexOf("Terms");
        int stopTerm = questTerm + "Terms".length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Both spans open HelpActivity with the same title extra. Only
                // switch_webview_select differs: 206 here and 205 for Privacy.
                Intent intent = new Intent(getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 206);
                getContext().startActivity(intent);
            }
        }, questTerm, stopTerm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The half-transparent white color and the underline cover the same range as the click
        // span, so the tappable word looks like a link.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0x80FFFFFF), questTerm, stopTerm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), questTerm, stopTerm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int questPrivacy = showStr.indexOf("Privacy");
        int stopPrivacy = questPrivacy + "Privacy".length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 205);
                getContext().startActivity(intent);
            }
        }, questPrivacy, stopPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0x80FFFFFF), questPrivacy, stopPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), questPrivacy, stopPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpans.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
        detail.setText(spannableStringBuilder);
    }


    /**
     * Hides the view at once, so the view passed here must not be null and stays hidden until
     * the go ripple completes.
     */
    public final void setBrother(View brother) {
        this.brother = brother;
        brother.setVisibility(View.GONE);
    }

    public final void setLauncher(Activity launcher) {
        this.mLauncher = launcher;
    }

    /**
     * Only stored here. Sliding is turned on later, in the ripple listener.
     */
    public final void setSlidingMenuView(SlidingMenu slidingMenu) {
        this.mSlidingMenu = slidingMenu;
    }
}
