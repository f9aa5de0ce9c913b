package com.telvodor.tracelet.sdk.algorithm

/** Tracking settings resulting from a budget adjustment. */
data class BudgetAdjustmentEvent(
    val currentBatteryDrain: Double,
    val targetBudget: Double,
    val newDistanceFilter: Double,
    val newDesiredAccuracy: Int,
    val newPeriodicInterval: Int?,
)
