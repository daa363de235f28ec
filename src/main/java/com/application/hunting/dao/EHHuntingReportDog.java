/*
 * Plain holder for one dog named in a hunting report: an id, a name and the reportId of its
 * report.
 */
package com.application.hunting.dao;

public class EHHuntingReportDog {

    public Long id;
    public String name;
    /**
     * Together with id it forms the row's primary key in EHHUNTING_REPORT_DOG.
     */
    public Long reportId;

    public EHHuntingReportDog() {
    }

    public EHHuntingReportDog(Long id, String name, Long reportId) {
        this.id = id;
        this.name = name;
        this.reportId = reportId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

}
