/*
 * Ordered quartile stages; comparing ordinals lets progress only move forward.
 */
package ads.omsdk;

public enum ProgressMilestone {
  UNKNOWN, START, FIRST, SECOND, THIRD;
}
