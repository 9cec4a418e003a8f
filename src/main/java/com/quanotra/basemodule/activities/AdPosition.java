/*
 * Names the three banner placements the activity can pick from, one of them none.
 */
package com.quanotra.basemodule.activities;

/**
 * Which ad container of the base layout shows the banner.
 */
public enum AdPosition {
    NONE, ON_TOP, ON_BOTTOM
}
