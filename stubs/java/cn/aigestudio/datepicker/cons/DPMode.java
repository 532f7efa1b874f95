// Stand-in for the aigestudio DatePicker's pick modes (not served by Maven Central).
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
