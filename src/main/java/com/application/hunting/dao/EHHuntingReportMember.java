/*
 * One hunter named on a hunting report: an id, a full name and the report it belongs to.
 * EHHuntingReportMemberDao keys the row on id and reportId together, so the same id can appear
 * under several reports.
 */
package com.application.hunting.dao;

public class EHHuntingReportMember {

    public Long id;
    public String fullName;
    public Long reportId;

    public EHHuntingReportMember() {
    }

    public EHHuntingReportMember(Long id, String fullName, Long reportId) {
        this.id = id;
        this.fullName = fullName;
        this.reportId = reportId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

}
