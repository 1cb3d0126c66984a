/*
 * Static helpers that turn recognition results for goods, people, background music and VC data
 * into display text, and that build the styled tab views for the result screen. Price text is a
 * SpannableString. Its colour, size and strikethrough spans are placed by character offsets into
 * the joined label and number. Each QR helper returns the item's own value when it is non-empty,
 * and otherwise a fallback: a resource string, null or "", depending on the method. The three
 * colour helpers read the customer colour from AIRecognizeConfig, falling back to green when it is
 * -1. generateTabView combines them, and getTabViewWidth sizes such a tab using the same 23dp side
 * padding.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPGoodsData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeVCData;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.widget.view.AIRecognizeGradientTabView;

import java.util.List;

public class AIRecognizeResultHelper
{
    /**
     * Builds price text from the goods' discount and original price strings. Each is parsed as a
     * number and divided by 100, so "1999" becomes 19.99 and prints as "19.99", while "500" prints
     * as "5.0". Returns null when both are null or empty. A non-numeric price makes
     * Float.parseFloat throw NumberFormatException.
     */
    public static SpannableString getGoodsPriceString(AIRecognizeGoodsData goods, Context context)
    {
        SpannableString span = null;
        // Only the original price is present: label plus original price, with no strikethrough.
        if ((goods.getDiscountPrice() == null) || (goods.getDiscountPrice().equals("")))
        {
            if ((goods.getOriginPrice() == null) || (goods.getOriginPrice().equals("")))
            {
                return span;
            }
            float originprice = Float.parseFloat(goods.getOriginPrice()) / 100.0F;
            String oristr = context.getResources().getString(R.string.airecognize_recognize_orginal_price);
            String pricestr1 = oristr + originprice;
            span = new SpannableString(pricestr1);
            ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.parseColor("#D2480C"));
            // The colour span starts one character before the number, so it also covers the
            // label's last character. The size span below starts at the number itself.
            span.setSpan(foregroundColor, oristr.length() - 1, pricestr1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSize = new RelativeSizeSpan(1.3F);
            span.setSpan(relativeSize, oristr.length(), pricestr1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        else if ((goods.getOriginPrice() == null) || (goods.getOriginPrice().equals("")))
        {
            // Only the discount price is present: the same layout as the original-only case, but
            // with the plain price label.
            float discountPrice = Float.parseFloat(goods.getDiscountPrice()) / 100.0F;
            String discountStr = context.getResources().getString(R.string.airecognize_recognize_price);
            String priceStr1 = discountStr + discountPrice;
            span = new SpannableString(priceStr1);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#D2480C")), discountStr.length() - 1, priceStr1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(1.3F), discountStr.length(), priceStr1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        else
        {
            // Both prices are present. The text is "<price label><discount>  <original
            // label><original>", with the discount coloured and enlarged and the original struck
            // through; two spaces separate the halves.
            float discountPrice = Float.parseFloat(goods.getDiscountPrice()) / 100.0F;
            float priceFloat = Float.parseFloat(goods.getOriginPrice()) / 100.0F;
            String priceStr = context.getResources().getString(R.string.airecognize_recognize_orginal_price);
            String discountStr = context.getResources().getString(R.string.airecognize_recognize_price);
            String priceStr1 = discountStr + discountPrice + "  " + priceStr + priceFloat;
            span = new SpannableString(priceStr1);

            ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.parseColor("#D2480C"));
            // The end index is counted from the formatted float, not from the raw discount string.
            span.setSpan(foregroundColor, discountStr.length() - 1, discountStr.length() + String.valueOf(discountPrice).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan relativeSize = new RelativeSizeSpan(1.3F);
            span.setSpan(relativeSize, discountStr.length(), discountStr.length() + String.valueOf(discountPrice).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            StrikethroughSpan strikeSpan = new StrikethroughSpan();
            // The strikethrough covers as many trailing characters as the formatted original
            // price has.
            span.setSpan(strikeSpan, priceStr1.length() - String.valueOf(priceFloat).length(), priceStr1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    /**
     * Appends the role label and role inside full-width parentheses when the person has a
     * non-empty character name. Otherwise it returns the bare name.
     */
    public static String getLongName(AIRecognizePersonData person, Context context)
    {
        String role = person.getCharacters();
        return (role != null && !role.equals("")) ?
                person.getName() + "（" + context.getResources().getString(R.string.airecognize_recognize_role) + role + "）" :
                person.getName();
    }

    /**
     * Splits the birthday on "-" and needs at least three parts. "1980-05-12" yields the birthday
     * label, then 1980 with the year unit, 05 with the month unit and 12 with the day unit. Fewer
     * parts give an empty string, and parts beyond the third are ignored.
     */
    public static String getBirthday(AIRecognizePersonData person, Context context) {
        String birthday = "";

        String[] time = person.getBirthday().split("-");

        if (time != null && time.length > 2)
        {
            birthday = context.getString(R.string.airecognize_recognize_birthday)
                    + time[0] + context.getString(R.string.year) + time[1] + context.getString(R.string.month) + time[2] + context.getString(R.string.day);
        }

        return birthday;
    }

    /**
     * Prefers the non-empty short description and otherwise falls back to the price text, which
     * can be null. BP goods are passed straight to getGoodsPriceString, so they are accepted
     * wherever goods data is.
     */
    public static SpannableString getBPGoodsSubTitle(AIRecognizeBPGoodsData goods, Context context) {
        return (goods.getSimpleDesc() != null && !goods.getSimpleDesc().equals("")) ?
                new SpannableString(goods.getSimpleDesc()) :
                getGoodsPriceString(goods, context);
    }

    /**
     * Joins singers with "/", so ["A", "B"] gives the singer label followed by "A/B". A null or
     * empty list, or names that join to an empty string, yields "" rather than a bare label.
     */
    public static String getBgmSubTitle(AIRecognizeBGMData bgmData, Context context) {
        List<String> singers = bgmData.getSingers();
        StringBuilder singerSb = new StringBuilder();
        if (singers != null && singers.size() > 0) {
            for (int i = 0; i < singers.size(); i++) {
                if (i == 0) {
                    singerSb.append(singers.get(i));
                } else {
                    singerSb.append("/").append(singers.get(i));
                }
            }
        }

        String bgmSubTitle = "";
        if (!TextUtils.isEmpty(singerSb.toString())) {
            bgmSubTitle = context.getResources().getString(R.string.airecognize_recognize_singer)
                    + singerSb.toString();
        }
        return bgmSubTitle;
    }

    /**
     * Unlike getGoodsQRURL, a missing or empty value here yields null, so callers must handle
     * null.
     */
    public static String getPersonQRURL(AIRecognizePersonData mPersonData)
    {
        if ((mPersonData.getQrUrl() != null) && (!mPersonData.getQrUrl().equals(""))) {
            return mPersonData.getQrUrl();
        }

        return null;
    }

    public static String getQRContent(AIRecognizePersonData mPersonData, Context mContext)
    {
        if ((mPersonData.getQrContent() != null) && (!mPersonData.getQrContent().equals(""))) {
            return mPersonData.getQrContent();
        }

        // Falls back to the generic QR reminder string.
        return mContext.getResources().getString(R.string.airecognize_recognize_result_qr_remind);
    }

    public static String getGoodsQRURL(AIRecognizeBPGoodsData goods)
    {
        if ((goods.getQrUrl() != null) && (!goods.getQrUrl().equals(""))) {
            return goods.getQrUrl();
        }

        // A missing or empty URL yields "" instead of null.
        return "";
    }

    public static String getGoodsQRContent(AIRecognizeGoodsData goods, Context mContext) {
        String remind = "";

        if ((goods.getQrContent() != null) && (!goods.getQrContent().equals("")))
        {
            remind = goods.getQrContent();
        }
        else
        {
            // Falls back to the airecognize_recognize_scan_and_bug string.
            remind = mContext.getResources().getString(R.string.airecognize_recognize_scan_and_bug);
        }

        return remind;
    }

    public static String getBgmQRContent(AIRecognizeBGMData bgmData, Context mContext) {
        String remind;
        if ((bgmData.getQrContent() != null) && (!bgmData.getQrContent().equals(""))) {
            remind = bgmData.getQrContent();
        } else {
            remind = mContext.getResources().getString(R.string.airecognize_recognize_result_qr_remind_bgm);
        }
        return remind;
    }

    public static String getVCQRContent(AIRecognizeVCData vcData, Context mContext) {
        String remind;
        // Emptiness is judged by StringUtils.isEmpty, and an empty value falls back to the
        // VC-specific reminder string.
        if (!StringUtils.isEmpty(vcData.getQrContent())) {
            remind = vcData.getQrContent();
        } else {
            remind = mContext.getResources().getString(R.string.airecognize_recognize_vc_result_qr_remind);
        }
        return remind;
    }

    /**
     * Text colours for tab views. A ColorStateList returns the colour of the first state set the
     * view matches, so order decides priority: the four single-state entries come first, the
     * enabled entry next, and the empty set last as the catch-all. The third state gets the
     * selection colour; the other single-state entries use the focused colour, and enabled and
     * default use the normal colour.
     */
    public static ColorStateList getColorStateList(Context mContext)
    {
        int focused = mContext.getResources().getColor(R.color.color_aiwatch_video_name);
        int normal = mContext.getResources().getColor(R.color.color_aiwatch_btn_action);
        int select = Color.GREEN;
        int customerColor = AIRecognizeConfig.getInstance().getCustomerColor();
        // -1 means no customer colour is configured, so green stays the selection colour.
        if (customerColor != -1) {
            select = customerColor;
        }

        int[] colors = { focused, focused, select, focused, normal, normal };
        int[][] states = { { 16842919 }, { 16842908 }, { 16842913 }, { 16842911 }, { android.R.attr.enabled }, new int[0] };

        return new ColorStateList(states, colors);
    }

    /**
     * Two-entry background for API 16 to 20. The single listed state shows the selection colour.
     * The empty state set, added last, matches everything else and shows transparent (colour 0).
     * StateListDrawable also picks the first match, so the empty set must stay last.
     */
    public static StateListDrawable getStateListDrawable(Context mContext) {
        mContext.getResources().getColor(R.color.color_aiwatch_video_name);
        int select = Color.GREEN;
        int customerColor = AIRecognizeConfig.getInstance().getCustomerColor();
        if (customerColor != -1) {
            select = customerColor;
        }
        StateListDrawable mColorList = new StateListDrawable();
        ColorDrawable focus = new ColorDrawable(select);
        ColorDrawable normal = new ColorDrawable(0);
        mColorList.addState(new int[] {16842908}, focus);
        mColorList.addState(new int[0], normal);

        return mColorList;
    }

    /**
     * Background counterpart of getColorStateList with the same state order. The first and fourth
     * states use the focused colour, the second state uses the selection colour, and the rest are
     * transparent.
     */
    public static ColorStateList getColorStateListBg(Context mContext)
    {
        int focused = mContext.getResources().getColor(R.color.color_aiwatch_video_name);
        int select = Color.GREEN;
        int customerColor = AIRecognizeConfig.getInstance().getCustomerColor();
        if (customerColor != -1) {
            select = customerColor;
        }
        int[] colors = { focused, select, 0, focused, 0, 0 };
        int[][] states = { { 16842919 }, { 16842908 }, { 16842913 }, { 16842911 }, { android.R.attr.enabled }, new int[0] };

        return new ColorStateList(states, colors);
    }

    /**
     * Builds a tab view. With a customer colour, API 21+ gets a rounded GradientDrawable tinted by
     * getColorStateListBg, since setColor(ColorStateList) exists only from API 21. API 16 to 20
     * gets the flat getStateListDrawable, since setBackground needs API 16, and older versions get
     * a transparent background. Without a customer colour, the tab_group_item_bg resource is used.
     */
    public static AIRecognizeGradientTabView generateTabView(Context mContext)
    {
        LogUtils.d("tabView", "generateTabView :");
        AIRecognizeGradientTabView tabView = new AIRecognizeGradientTabView(mContext);

        tabView.setFocusable(true);
        tabView.setClickable(true);
        tabView.setIncludeFontPadding(false);
        tabView.setGradientDirection(1);
        if (AIRecognizeConfig.getInstance().getCustomerColor() != -1)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(mContext.getResources().getDimension(R.dimen.dimen_22dp));
                drawable.setColor(getColorStateListBg(mContext));
                tabView.setBackground(drawable);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                tabView.setBackground(getStateListDrawable(mContext));
            }
            else
            {
                tabView.setBackgroundColor(0);
            }
        }
        else
        {
            tabView.setBackgroundResource(R.drawable.tab_group_item_bg);
        }
        tabView.setTextColor(getColorStateList(mContext));
        tabView.setGravity(Gravity.CENTER_VERTICAL);
        // This 23dp side padding matches what getTabViewWidth adds per side, so changing one means
        // changing the other.
        tabView.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_23dp), 0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_23dp), 0);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20sp));
        tabView.setSingleLine();
        tabView.setEllipsize(TextUtils.TruncateAt.END);

        return tabView;
    }

    /**
     * Measures a tab's width. It takes the text width from the view's own paint and adds each left
     * (index 0) and right (index 2) compound drawable plus twice the drawable padding. It then
     * adds 23dp per side and caps the result at 210dp. At 1px per dp, 100px of text with no
     * drawables gives 146px; 200px of text gives 246, which is capped to 210.
     */
    public static int getTabViewWidth(AIRecognizeGradientTabView tabView ,Context mContext)
    {
        int tabViewWidth = 0;

        String dt = tabView.getText().toString();
        Paint paint = tabView.getPaint();
        // This changes the Paint the view itself draws with, not only the measurement.
        paint.setAntiAlias(true);
        int textWidth = (int)paint.measureText(dt, 0, dt.length());

        Drawable[] drawables = tabView.getCompoundDrawables();
        if (drawables[0] != null)
        {
            textWidth = textWidth + drawables[0].getIntrinsicWidth() + tabView.getCompoundDrawablePadding() * 2;
            if (LogUtils.mIsDebug)
            {
                LogUtils.d("AIRecognizeResultHelper", new Object[] {
                        "drawables[0].getIntrinsicWidth() = ",
                        Integer.valueOf(drawables[0].getIntrinsicWidth()),
                        "; tabView.getCompoundDrawablePadding() = ",
                        Integer.valueOf(tabView.getCompoundDrawablePadding()) });
            }
        }
        if (drawables[2] != null)
        {
            textWidth = textWidth + drawables[2].getIntrinsicWidth() + tabView.getCompoundDrawablePadding() * 2;
            if (LogUtils.mIsDebug)
            {
                LogUtils.d("AIRecognizeResultHelper", new Object[] {
                        "drawables[2].getIntrinsicWidth() = ",
                        Integer.valueOf(drawables[2].getIntrinsicWidth()),
                        "; tabView.getCompoundDrawablePadding() = ",
                        Integer.valueOf(tabView.getCompoundDrawablePadding()) });
            }
        }
        if (LogUtils.mIsDebug)
        {
            LogUtils.d("AIRecognizeResultHelper", new Object[] { "textWidth = ", Integer.valueOf(textWidth) });
        }
        if (textWidth + mContext.getResources().getDimensionPixelSize(R.dimen.dimen_23dp) * 2 > mContext.getResources().getDimensionPixelSize(R.dimen.dimen_210dp))
        {
            tabViewWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_210dp);
        }
        else
        {
            tabViewWidth = textWidth + mContext.getResources().getDimensionPixelSize(R.dimen.dimen_23dp) * 2;
        }

        return tabViewWidth;
    }

    /**
     * Inserts "_300_300" before the last dot, so "a/b.jpg" becomes "a/b_300_300.jpg". Null, empty
     * or dot-free URLs are returned unchanged.
     */
    public static String getUrlWithSize(String url)
    {
        if ((url != null) && (!url.isEmpty())) {
            int index = url.lastIndexOf(".");
            if (index >= 0)
            {
                StringBuilder sb = new StringBuilder(url);
                sb.insert(index, "_300_300");
                return sb.toString();
            }
        }

        return url;
    }
}
