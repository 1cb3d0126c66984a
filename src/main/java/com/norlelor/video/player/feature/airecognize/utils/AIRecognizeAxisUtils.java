/*
 * Converts a box given as fractions of a parent view's size into an absolute left-top point plus a
 * width and height.
 */
package com.norlelor.video.player.feature.airecognize.utils;

public class AIRecognizeAxisUtils {
    private static final float FACE_X_SHIFT = 0.0F;
    private static final float FACE_Y_SHIFT = 0.0F;

    /**
     * @param parentLocation 父视图的位置
     * @param parentSize 父视图的宽高
     * @param axis 相对坐标值（左上点和右下点，按父视图宽高的比例）
     * @return 绝对坐标的左上点及宽高
     */
    public static int[] calculateAbsAxis(int[] parentLocation, int[] parentSize, float[] axis) {
        int[] absAxis = new int[4];
        // With a null argument or fewer than four axis values, the result stays {0, 0, 0, 0}.
        if (axis != null && axis.length >= 4 && parentLocation != null && parentSize != null) {
            int parentWidth = parentSize[0];
            int parentHeight = parentSize[1];
            int faceLTX = (int)((float)parentWidth * (axis[0] - 0.0F));
            int faceLTY = (int)((float)parentHeight * (axis[1] - 0.0F));
            faceLTX += parentLocation[0];
            faceLTY += parentLocation[1];
            //使用宽高值来表示右下点
            int ww = (int)((float)parentWidth * (axis[2] - axis[0] + 0.0F));
            int hh = (int)((float)parentHeight * (axis[3] - axis[1] + 0.0F));


            absAxis[0] = faceLTX;
            absAxis[1] = faceLTY;
            absAxis[2] = ww;
            absAxis[3] = hh;
        }

        return absAxis;
    }
}
