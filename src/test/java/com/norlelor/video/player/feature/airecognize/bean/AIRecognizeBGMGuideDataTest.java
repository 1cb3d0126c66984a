package com.norlelor.video.player.feature.airecognize.bean;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIRecognizeBGMGuideDataTest {

    /** Guide times are 24-hour times of the video: noon and afternoon hours keep their value. */
    @Test
    public void parseReadsGuideTimesAsTwentyFourHourTimes() throws Exception {
        AIRecognizeBGMGuideData data = new AIRecognizeBGMGuideData();
        data.parse(new JSONObject("{\"id\":\"7\",\"startTime\":\"12:00:05\",\"endTime\":\"13:00:00.500\"}"));

        assertEquals((12 * 3600 + 5) * 1000, data.getStartTime());
        assertEquals(13 * 3600 * 1000 + 500, data.getEndTime());
    }
}
