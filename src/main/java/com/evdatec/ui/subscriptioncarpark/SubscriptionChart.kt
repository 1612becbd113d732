/*
 * Sets up an MPAndroidChart bar chart for car park usage and maps site statuses to colours.
 * setupChart fixes both y-axes to 0–1 with their labels, grid and axis lines hidden, and labels
 * the x-axis by index from labels. It also installs a fixed red, amber and green legend and shows
 * at most eight bars at a time, starting at startVisible. getStatusColor gives the colour for one
 * statistic, using the same colours as the legend.
 */
package com.evdatec.ui.subscriptioncarpark

import android.content.Context
import android.graphics.DashPathEffect
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.evdatec.R
import com.evdatec.domain.model.carparkdata.CarParkSiteStatistic
import com.evdatec.domain.model.carparkdata.CarParkSiteStatus
import java.util.ArrayList

fun BarChart.setupChart(
    context: Context,
    barDataSet: BarDataSet,
    formLineDashEffect: DashPathEffect,
    usageCount: Int,
    startVisible: Float,
    labels: ArrayList<String>
) {
    setPinchZoom(false)
    setScaleEnabled(false)
    description = null

    axisLeft.apply {
        setDrawLabels(false)
        setDrawGridLines(false)
        setDrawAxisLine(false)
        setAxisMaximum(1f)
        setAxisMinimum(0f)
    }

    axisRight.apply {
        setDrawLabels(false)
        setDrawGridLines(false)
        setDrawAxisLine(false)
        setAxisMaximum(1f)
        setAxisMinimum(0f)
    }

    xAxis.apply {
        position = XAxis.XAxisPosition.BOTTOM
        // Bars sit at integer x values from 0 to usageCount - 1, and the half-unit margins keep
        // the outer bars whole; for example, a usageCount of 24 gives a range of -0.5 to 23.5.
        setAxisMinimum(-0.5f)
        setAxisMaximum(usageCount - 0.5f)
        setDrawGridLines(false)
        setDrawAxisLine(false)
        setValueFormatter(IndexAxisValueFormatter(labels))
    }

    legend.apply {
        form = Legend.LegendForm.CIRCLE
        orientation = Legend.LegendOrientation.HORIZONTAL
        verticalAlignment = Legend.LegendVerticalAlignment.TOP
        // The legend is custom rather than built from the data set, so its entries do not follow
        // barDataSet's colours.
        setCustom(createLegendEntries(context, formLineDashEffect))
    }

    data = BarData(barDataSet)
    data.barWidth = 0.5f

    // Limits the window to eight x units, and moveViewToX(startVisible - 0.5) puts bar
    // startVisible at the left edge; for example, a startVisible of 10 shows bars 10 to 17.
    setVisibleXRangeMaximum(8f)
    moveViewToX(startVisible - 0.5f)
    invalidate()
}

/**
 * Each entry is a circle with form size 8 and line width 8 using the given dash effect, listed in
 * red, amber, green order.
 */
private fun createLegendEntries(context: Context, formLineDashEffect: DashPathEffect) =
    arrayListOf(
        LegendEntry(
            context.getString(R.string.cp_status_legend_red),
            Legend.LegendForm.CIRCLE,
            8f,
            8f,
            formLineDashEffect,
            ContextCompat.getColor(context, R.color.red)
        ),
        LegendEntry(
            context.getString(R.string.cp_status_legend_amber),
            Legend.LegendForm.CIRCLE,
            8f,
            8f,
            formLineDashEffect,
            ContextCompat.getColor(context, R.color.amber)
        ),
        LegendEntry(
            context.getString(R.string.cp_status_legend_green),
            Legend.LegendForm.CIRCLE,
            8f,
            8f,
            formLineDashEffect,
            ContextCompat.getColor(context, R.color.green)
        )
    )

fun CarParkSiteStatistic.getStatusColor(context: Context): Int {
    // The when has no else branch, so it must cover every status value; a new CarParkSiteStatus
    // value needs a branch here before the code compiles.
    return when (status) {
        CarParkSiteStatus.GREEN -> {
            ContextCompat.getColor(context, R.color.green)
        }
        CarParkSiteStatus.AMBER -> {
            ContextCompat.getColor(context, R.color.amber)
        }
        CarParkSiteStatus.RED -> {
            ContextCompat.getColor(context, R.color.red)
        }
    }
}
