/*
 * Chooses a random background gradient pair for a detail page along with a matching "always" pair.
 * Each call to getBackgroundColors first tries to refresh both lists from the dynamic config JSON.
 * It then picks an index that differs from the previous pick and takes both pairs by that index.
 * Built-in defaults are used wherever a list is missing or was rejected.
 */
package com.norlelor.video.lib.share.utils;

import android.graphics.Color;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GradientBackgroundColorManager
{

    private final String TAG = "GradientBackgroundColorManager";

    /**
     * Static, so the last pick is shared by all instances; -1 means no pick yet.
     */
    private static int mLastRandom = -1;
    /**
     * Five pairs, matched by position with DEFAULT_ALWAYS_COLORS.
     */
    private String[][] DEFAULT_COLORS = {{"#3d3f3e","#1d1d1d"}, {"#1c1d3b","#033a37"}, {"#431f21","#1a2d4b"},
        {"#40323b","#191b39"}, {"#043d37","#0d2e3f"}};

    /**
     * A list keeps its last good value when the config string is empty, and becomes null when a
     * parse fails the colour check.
     */
    private String[][] mDetailbg;

    private String[][] DEFAULT_ALWAYS_COLORS = {{"#3d3f3e", "#525252"},{"#1c1d3b", "#363763"}, {"#431f21", "#5f3d3f"},
        {"#40323b","#51424c"},{"#043d37", "#065950"}};

    private String[][] mDetailAlwaysBg;
    
    public GradientBackgroundColorManager()
    {
        
    }

    public String[][] getBackgroundColors()
    {
        doGetColors();
        // Row 0 holds the background pair and row 1 the "always" pair.
        String[][] colors = new String[2][];
        
        // default parameter
        String[] detailbg;
        int index;

        // obtain background color pair
        if (mDetailbg != null && mDetailbg.length > 0)
        {
            index = getColorRandom(mDetailbg.length);
            detailbg = mDetailbg[index];
        }
        else
        {
            index = getColorRandom(DEFAULT_COLORS.length);
            detailbg = DEFAULT_COLORS[index];
        }

        // obtain always_bg color pair
        String[] detailAlwaybg;
        
        if (mDetailAlwaysBg != null && mDetailAlwaysBg.length > 0)
        {
            // The same index, wrapped to the list length, picks both pairs, so the two lists are matched by position.
            detailAlwaybg = mDetailAlwaysBg[index % mDetailAlwaysBg.length];
        }
        else
        {
            // The index wraps here too: with seven configured background pairs, index 6 maps to 6
            // % 5 = 1.
            detailAlwaybg = DEFAULT_ALWAYS_COLORS[index % DEFAULT_ALWAYS_COLORS.length];
        }
        
        colors[0] = detailbg;
        colors[1] = detailAlwaybg;
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "getBackgroundColors index : " + index);
        }
        return colors;
    }

    // Avoid issuing the repeat  random number
    private static int getColorRandom(int length)
    {
        Random random = new Random();
        int rIndex = random.nextInt(length);
        // On the first call, or when length is 1, the draw is accepted as is; redrawing on a
        // single-entry list could never produce a new value. Example: with last 2 and length 5,
        // the draw repeats until it is not 2.
        if (mLastRandom == -1 || length < 2)
        {
            mLastRandom = rIndex;
        }
        else
        {
            while (rIndex == mLastRandom)
            {
                rIndex = random.nextInt(length);
            }
            mLastRandom = rIndex;
        }
        
        return rIndex;
    }

     private void doGetColors()
     {
         IDynamicResult fl = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
         String colorString = fl.getDetailAlwaysBg();
          
         if (LogUtils.mIsDebug)
         {
             LogUtils.d(TAG, "getColorArray colorString : " + colorString);
         }
         // A null or empty config leaves both lists unchanged.
         if (colorString != null && !colorString.equals(""))
         {
             JSONObject object;
             try
             {
                 String detailAlwayString = "", detailbg = "";
                 object = new JSONObject(colorString);
                 // Expects {"background":{"detail_bg":...,"detail_alway_bg":...}}; a missing key
                 // throws JSONException, which is printed. If that key is detail_alway_bg,
                 // mDetailbg has already been updated by then.
                 JSONObject bg = object.getJSONObject("background");
                 detailbg = bg.getString("detail_bg");
                 mDetailbg = parseColorString(detailbg);
                 detailAlwayString = bg.getString("detail_alway_bg");
                 mDetailAlwaysBg = parseColorString(detailAlwayString);
             }
             catch (JSONException e)
             {
                 e.printStackTrace();
             }
         } 
     }

     // Parse the received data obtained from the server
    private String[][] parseColorString(String color)
    {
        String[] colorArrays;
        String[][] colorPairs;
        // Pairs are separated by commas and colours by "|": "#111111|#222222,#333333|#444444"
        // gives two pairs. Each row is replaced by its split result, so a row may hold more than
        // two colours.
        colorArrays = color.split(",");
        colorPairs = new String[colorArrays.length][2];
        for (int i = 0; i < colorArrays.length; i++)
        {
            String[] onePair;
            onePair = colorArrays[i].split("\\|");
            colorPairs[i] = onePair;
        }
       
        if(!checkColors(colorPairs))
        {
            // One bad pair rejects the whole list.
            colorPairs = null;
        }
        return colorPairs;
        
    }

    /**
     * Returns false if any pair has fewer than two entries or any entry makes Color.parseColor
     * throw. An input of "" splits into one single-entry pair and so fails.
     */
    private synchronized static boolean checkColors(String[][] colorParis)
    {
        boolean result = false;
        try
        {
           for(int i=0;i<colorParis.length;i++)
           {
               String[] oneCouple = colorParis[i];
               if(oneCouple.length < 2)
               {
                   return result;
               }
               
               for(int j=0;j<oneCouple.length;j++)
               {
                   String one = oneCouple[j];
                   Color.parseColor(one);
               }
           }
           result = true;
        }
        catch(Exception e){}
        
        return result;
          
    }
}
