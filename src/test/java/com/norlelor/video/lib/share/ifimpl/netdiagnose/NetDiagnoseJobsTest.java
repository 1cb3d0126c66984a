/*
 * Runs two network-diagnosis jobs through JobController.run and reads what each one stores into a
 * shared NetDiagnoseInfo. The DNS job is checked for a JSON result tagged with its lab and the EPG
 * tag. The third-party speed job is checked twice: with two URLs, it writes one CRLF-separated
 * line for each URL in the order given; without URLs, it records that both are null. Where a
 * listener is passed, the test counts how many times it is told the job is done.
 */
package com.norlelor.video.lib.share.ifimpl.netdiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.lib.framework.core.job.Job;
import com.norlelor.video.lib.framework.core.job.JobController;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.job.DNSJob;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.job.NetDiagnoseJobListener;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.job.ThirdSpeedJob;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.model.NetDiagnoseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The DNS and third-party speed jobs of the network diagnosis, run through the job controller
 * with the diagnosis engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnoseJobsTest {
    /**
     * The second URL is this one plus "?second", so the two result lines can be told apart.
     */
    private final String mUrl = "http://speed.example/test";

    @Test
    public void dnsJobStoresTheLabResultAndSucceeds() {
        NetDiagnoseInfo info = new NetDiagnoseInfo();
        final List<Job<NetDiagnoseInfo>> done = new ArrayList<>();
        DNSJob job = new DNSJob(info, new NetDiagnoseJobListener() {
            @Override
            public void onJobDone(Job<NetDiagnoseInfo> finished) {
                done.add(finished);
            }
        });

        // The assertions just below rely on run returning only after the job has finished and
        // called its listener.
        new JobController().run(job);

        assertEquals(1, done.size());
        assertEquals(Job.STATE_SUCCESS, job.getState());
        // The result string is passed as the failure message so a failed check prints the whole
        // result.
        assertTrue(info.getDnsResult(), info.getDnsResult().contains("\"lab\":\"dns\""));
        assertTrue(info.getDnsResult(), info.getDnsResult().contains("\"tag\":\"EPG\""));
    }

    @Test
    public void thirdSpeedJobMeasuresBothUrlsInOrder() {
        NetDiagnoseInfo info = new NetDiagnoseInfo();
        ThirdSpeedJob job = new ThirdSpeedJob(info, mUrl, mUrl + "?second");

        new JobController().run(job);

        String result = info.getThirdSpeedTestResult();
        assertEquals(Job.STATE_SUCCESS, job.getState());
        // One line per URL, separated by CRLF: 2 lines for 2 URLs, the first URL first.
        String[] lines = result.split("\r\n");
        assertEquals(2, lines.length);
        assertTrue(result, lines[0].contains("\"url\":\"" + mUrl + "\""));
        assertTrue(result, lines[1].contains("\"url\":\"" + mUrl + "?second\""));
    }

    @Test
    public void thirdSpeedJobWithoutUrlsRecordsThem() {
        NetDiagnoseInfo info = new NetDiagnoseInfo();
        final List<Job<NetDiagnoseInfo>> done = new ArrayList<>();
        // This constructor takes no URLs, so both are left unset.
        ThirdSpeedJob job = new ThirdSpeedJob(info, new NetDiagnoseJobListener() {
            @Override
            public void onJobDone(Job<NetDiagnoseInfo> finished) {
                done.add(finished);
            }
        });

        new JobController().run(job);

        // the job is done once
        assertEquals(1, done.size());
        assertTrue(info.getThirdSpeedTestResult().contains("mFirstUrl is null"));
        assertTrue(info.getThirdSpeedTestResult().contains("mSecondUrl is null"));
    }
}
