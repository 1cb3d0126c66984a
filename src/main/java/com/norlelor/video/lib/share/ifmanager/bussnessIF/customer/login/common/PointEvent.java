/*
 * Plain holder for a task id, its current score and its next score.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.common;

public class PointEvent
{
  public int nextScore;
  public int score;
  public int taskId;
}
