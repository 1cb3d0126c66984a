/*
 * Looks up resource ids by name in the build's package, reads R$styleable fields by reflection,
 * and turns color descriptions into drawables. Color strings such as "#start#end#angle" become a
 * ColorDrawable or a two-color GradientDrawable built by getLinearDrawable. JSON color files take
 * the same gradient path with corner radii added. Image files are decoded with the app Resources.
 * Most failures are logged and returned as null, 0 or -1 rather than thrown.
 */
package com.norlelor.video.lib.share.uikit2.theme;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.FileUtil;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;

public class ThemeUtils
{
    private static final String TAG = "theme/ThemeUtils";
    public static final int GRADIENT_ANGLE_TOP_BOTTOM = 0;
    public static final int GRADIENT_ANGLE_TR_BL = 45;
    public static final int GRADIENT_ANGLE_RIGHT_LEFT = 90;
    public static final int GRADIENT_ANGLE_BR_TL = 135;
    public static final int GRADIENT_ANGLE_BOTTOM_TOP = 180;
    public static final int GRADIENT_ANGLE_BL_TR = 225;
    public static final int GRADIENT_ANGLE_LEFT_RIGHT = 270;
    public static final int GRADIENT_ANGLE_TL_BR = 315;

    /**
     * Every lookup here asks the shared Resources for the name under the package name of the
     * current Project build. Android's getIdentifier returns 0 when no resource of that type and
     * name exists there.
     */
    public static int getLayoutId(String layoutName)
    {
        return ResourceUtil.getResource().getIdentifier(layoutName, "layout",Project.getInstance().getBuild().getPackageName());
    }
    public static int getStringId(String stringlName)
    {
        return ResourceUtil.getResource().getIdentifier(stringlName, "string", Project.getInstance().getBuild().getPackageName());
    }

    public static int getDrawableId(String drawablelName)
    {
        return ResourceUtil.getResource().getIdentifier(drawablelName, "drawable", Project.getInstance().getBuild().getPackageName());
    }

    public static int getStyleId(String stylelName)
    {
        return ResourceUtil.getResource().getIdentifier(stylelName, "style",Project.getInstance().getBuild().getPackageName());
    }

    public static int getId(String IdName)
    {
        return ResourceUtil.getResource().getIdentifier(IdName, "id",Project.getInstance().getBuild().getPackageName());
    }

    public static int getColorId(String colorName)
    {
        return ResourceUtil.getResource().getIdentifier(colorName, "color",Project.getInstance().getBuild().getPackageName());
    }
    
    public static int getDimenId(String dimenName)
    {
        return ResourceUtil.getResource().getIdentifier(dimenName, "dimen",Project.getInstance().getBuild().getPackageName());
    }

    public static int getAnimId(String animName)
    {
        return ResourceUtil.getResource().getIdentifier(animName, "anim",Project.getInstance().getBuild().getPackageName());
    }

    /**
     * Loads the R$styleable class of the build package by reflection and reads the named static
     * field as an int[]. A missing class, a missing field or a field of another type prints a
     * stack trace and yields null.
     */
    public static int[] getStyleableIntArray(String stylelName)
    {
        int[] res = null;
        try
        {
            Class<?> c = Class.forName(Project.getInstance().getBuild().getPackageName() + ".R$styleable");
            Field f = c.getDeclaredField(stylelName);
            res = (int[]) f.get(null);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same reflective read, but the field is unboxed as an int index. On any failure it returns 0,
     * which is also a valid index, so a caller cannot tell a failure from the first attribute.
     */
    public static int getStyleableIntArrayIndex(String stylelName)
    {
        int res = 0;
        try
        {
            Class<?> c = Class.forName(Project.getInstance().getBuild().getPackageName() + ".R$styleable");
            Field f = c.getDeclaredField(stylelName);
            res = (Integer) f.get(null);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The description is split on '#', and whatever comes before the first '#' is ignored.
     * "#FF0000" gives 2 parts and a solid color. "#FF0000#0000FF" gives 3 parts and a
     * top-to-bottom gradient. "#FF0000#0000FF#90" gives 4 parts and a right-to-left gradient. Any
     * other part count, or an invalid color, returns null.
     */
    public static Drawable transformColor(String colorDesc)
    {
        String[] colorArr = colorDesc.split("#");
        Drawable drawable = null;
        if(colorArr.length == 2){
            // The parse runs before the validity check, so its -1 fallback is never used: an
            // invalid color skips drawable creation.
            int color = parseColor(colorArr[1]);
            if(isValidColor(colorArr[1])){
                drawable = new ColorDrawable(color);
            }
        }else if(colorArr.length == 3){
            int startColor = parseColor(colorArr[1]);
            int endColor = parseColor(colorArr[2]);
            if(isValidColor(colorArr[1]) && isValidColor(colorArr[2])){
                drawable = getLinearDrawable(startColor, endColor, 0);
            }
        }else if(colorArr.length == 4){
            int startColor = parseColor(colorArr[1]);
            int endColor = parseColor(colorArr[2]);
            // An angle that matches none of the eight GRADIENT_ANGLE constants does not fail here;
            // getLinearDrawable falls back to top-to-bottom for it.
            int angle = StringUtils.parseInt(colorArr[3]);
            if(isValidColor(colorArr[1]) && isValidColor(colorArr[2])){
                drawable = getLinearDrawable(startColor, endColor, angle);
            }
        }
        
        return drawable;
    }
    
    public static Drawable getLinearDrawable(@ColorInt int startColor, @ColorInt int endColor, 
                                             @Size(multiple = 45) int angle){
        return getLinearDrawable(startColor, endColor, angle, null);
    }
    
    public static Drawable getLinearDrawable(@ColorInt int startColor, @ColorInt int endColor, 
            @Size(multiple = 45) int angle, @Size(8) float[] radiusArr){
        // TOP_BOTTOM stays as the default for any angle outside the eight cases, for example 30 or
        // 360.
        Orientation orientation = Orientation.TOP_BOTTOM;
        switch (angle) {
            case GRADIENT_ANGLE_TOP_BOTTOM:
                orientation = Orientation.TOP_BOTTOM;
                break;
            case GRADIENT_ANGLE_TR_BL:
                orientation = Orientation.TR_BL;
                break;
            case GRADIENT_ANGLE_RIGHT_LEFT:
                orientation = Orientation.RIGHT_LEFT;
                break;
            case GRADIENT_ANGLE_BR_TL:
                orientation = Orientation.BR_TL;
                break;
            case GRADIENT_ANGLE_BOTTOM_TOP:
                orientation = Orientation.BOTTOM_TOP;
                break;
            case GRADIENT_ANGLE_BL_TR:
                orientation = Orientation.BL_TR;
                break;
            case GRADIENT_ANGLE_LEFT_RIGHT:
                orientation = Orientation.LEFT_RIGHT;
                break;
            case GRADIENT_ANGLE_TL_BR:
                orientation = Orientation.TL_BR;
                break;
        }
        
        GradientDrawable drawable = new GradientDrawable(orientation, new int[] { startColor, endColor });
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. A null array or any other length is ignored, which leaves the corners
        // square.
        if(radiusArr != null && radiusArr.length == 8){
            drawable.setCornerRadii(radiusArr);
        }
        return drawable;
    }
    
    public static int parseColor(@NonNull String colorStr){
        // -1 is 0xFFFFFFFF, opaque white, so a failed parse looks the same as a real white.
        // Callers in this class check isValidColor to tell them apart.
        int color = -1;
        try {
            // Color.parseColor only reads hex forms with a leading '#', so "FF0000" is turned into
            // "#FF0000" first.
            if(!colorStr.startsWith("#")){
                colorStr = "#" + colorStr;
            }
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            LogUtils.d(TAG, "parseColor fail, colorStr -> ", colorStr);
        }
        
        return color;
    }

    /**
     * Applies the same '#' prefixing as parseColor, so a string is judged valid exactly when
     * parseColor would succeed on it.
     */
    private static boolean isValidColor(@NonNull String colorStr){
        try {
            Color.parseColor(colorStr.startsWith("#") ? colorStr : "#" + colorStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    public static Drawable createDrawableFromImage(File imgFile){
        Drawable drawable = null;
        // A missing file or a null file returns null without opening anything.
        if(imgFile != null && imgFile.exists()){
            FileInputStream in = null;
            try {
                in = new FileInputStream(imgFile);
                // createFromResourceStream may itself return null if the bytes cannot be decoded.
                // The file name is passed as the source name.
                drawable = Drawable.createFromResourceStream(ResourceUtil.getResource(), null, in, imgFile.getName());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally on every path that opened it. A failure while
                // closing is ignored because the drawable is already built.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return drawable;
    }
    
    /**
     * Expects a JSON object with startColor, endColor, angle and the four corner radius keys.
     * Missing numeric keys read as 0, which means a top-to-bottom angle and square corners.
     */
    public static Drawable createDrawableFromJson(File jsonFile){
        Drawable drawable = null;
        if(jsonFile != null && jsonFile.exists()){
            try {
                String colorJson = FileUtil.readFile(jsonFile);
                if(!StringUtils.isEmpty(colorJson)){
                    JSONObject jsonObj = JSON.parseObject(colorJson);
                    String startColor = jsonObj.getString("startColor");
                    String endColor = jsonObj.getString("endColor");
                    int angle = jsonObj.getIntValue("angle");
                    // Each radius is truncated to an int before ResourceUtil.getPx, so 4.7 becomes
                    // 4.
                    float leftTopR = ResourceUtil.getPx((int) jsonObj.getFloatValue("topLeftRadius"));
                    float rightTopR = ResourceUtil.getPx((int) jsonObj.getFloatValue("topRightRadius"));
                    float leftBottomR = ResourceUtil.getPx((int) jsonObj.getFloatValue("bottomLeftRadius"));
                    float rightBottomR = ResourceUtil.getPx((int) jsonObj.getFloatValue("bottomRightRadius"));
                    
                    // Both colors must be present and parseable. Otherwise the raw JSON is logged
                    // and null is returned.
                    if(!StringUtils.isEmpty(startColor) && !StringUtils.isEmpty(endColor)
                            && isValidColor(startColor) && isValidColor(endColor)){
                        // Each radius appears twice, as its x and y value, in the top-left,
                        // top-right, bottom-right, bottom-left order that setCornerRadii expects.
                        float[] radiusArr = new float[]{leftTopR, leftTopR, rightTopR, rightTopR, 
                                                        rightBottomR, rightBottomR, leftBottomR, leftBottomR};
                        drawable = getLinearDrawable(parseColor(startColor), parseColor(endColor), angle, radiusArr);
                    }else{
                        LogUtils.w(TAG, "createDrawableFromJson fail, parseJson error, colorJson -> ", colorJson);
                    }
                }
            } catch (Exception e) {
                // Any read or parse exception is logged without its details, and the method
                // returns null.
                LogUtils.w(TAG, "createDrawableFromJson fail, parseJson error.");
            }
        }
        
        return drawable;
    }
}
