/*
 * Sorts hunting reports in descending start-date order, latest first, by comparing the second
 * report's start date against the first's.
 */
package app.dao;

import com.application.hunting.dao.EHHuntingReport;

import java.util.Comparator;

/**
 * Orders hunting reports by start date, newest first.
 */
public final class HuntingReportDateComparator implements Comparator {
  @Override
  public int compare(Object o1, Object o2) {
    EHHuntingReport r1 = (EHHuntingReport) o1;
    Long d2 = ((EHHuntingReport) o2).getStartDate();
    Long d1 = r1.getStartDate();

    // Swapping the operands reverses the natural order, and a report with a null start date throws
    // here.
    return d2.compareTo(d1);
  }
}
