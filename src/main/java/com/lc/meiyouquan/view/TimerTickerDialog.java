/*
 * A year/month/day picker dialog that starts at the current date and returns the chosen date as
 * "yyyy-MM-dd" through doBeforDismiss. The fields year, month and day mirror the pickers and are
 * updated by their change listeners. Changing the year or month resets the day picker's maximum
 * for that month and leap year. setChangeText reads these fields on submit.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseDialog;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class TimerTickerDialog extends BaseDialog implements NumberPicker.Formatter, View.OnClickListener {

    private View mainView;

    private NumberPicker yearPicker,monthPicker,dayPicker;

    private LinearLayout cancelClick,submitClick;

    /**
     * This is the current selection, seeded from Util and kept in step with the pickers.
     */
    private int year,month,day;

    /**
     * This is true when the selected year is a leap year, and it decides whether February ends at
     * 29 or 28.
     */
    private boolean yearType;

    public TimerTickerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_timerticker_layout);
        initLayout();
        // initTimeValue must run first, because initTimeChoiceView bounds and seeds the pickers
        // from year, month and day.
        initTimeValue();
        initTimeChoiceView();
    }



    private void initLayout(){
        mainView=findViewById(R.id.dialog_timer_mainview);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) mainView);

        yearPicker=(NumberPicker)mainView.findViewById(R.id.dialog_timer_year);
        monthPicker=(NumberPicker)mainView.findViewById(R.id.dialog_timer_month);
        dayPicker=(NumberPicker)mainView.findViewById(R.id.dialog_timer_day);

        cancelClick=(LinearLayout) mainView.findViewById(R.id.dialog_timer_cancel);
        submitClick=(LinearLayout) mainView.findViewById(R.id.dialog_timer_submit);

        mainView.setOnClickListener(this);
        cancelClick.setOnClickListener(this);
        submitClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the background or cancel only dismisses. Only submit reports a date.
        if(v.getId()==R.id.dialog_timer_mainview){
            dismiss();
        }else if(v.getId()==R.id.dialog_timer_cancel){
            dismiss();
        }else if(v.getId()==R.id.dialog_timer_submit){
            doBeforDismiss(setChangeText());
            dismiss();
        }
    }


    /*
            给时间赋值
     */
    private void initTimeValue() {
        year= Util.getInstense().getYear();
        month=Util.getInstense().getMonth();
        day=Util.getInstense().getDay();
    }

    private void initTimeChoiceView(){
        // This is the Gregorian leap rule. For example, 2024 and 2000 are leap years, but 1900 is
        // not, because it divides by 100 and not by 400.
        if(year%4==0&&year%100!=0||year%400==0){
            yearType=true;
        }else{
            yearType=false;
        }


        yearPicker.setFormatter(this);
        // This recomputes February's length for the new year using the stored month. For example,
        // moving from 2024-02-29 to 2023 lowers the maximum to 28, and the day is re-read as 28.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if(newVal%4==0&&newVal%100!=0||newVal%400==0){
                    yearType=true;
                }else{
                    yearType=false;
                }
                if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
                    dayPicker.setMaxValue(31);
                }else{
                    dayPicker.setMaxValue((yearType&&month==2)?29:(month==2)?28:30);
                }
                // the picker clamps its value to the new maximum without notifying
                day=dayPicker.getValue();
                year=newVal;
            }
        });
        // The range runs from 1900 up to the current year, so no future year can be picked.
        yearPicker.setMaxValue(year);//最大
        yearPicker.setMinValue(1900);//最小
        yearPicker.setValue(year);//初始

        monthPicker.setMaxValue(12);//最大
        monthPicker.setMinValue(1);//最小
        monthPicker.setValue(month);//初始
        monthPicker.setFormatter(this);
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // This uses yearType as last set by the year picker, so a month change keeps the
                // current leap status.
                if(yearType){
                    if(newVal==1||newVal==3||newVal==5||newVal==7||newVal==8||newVal==10||newVal==12){
                        dayPicker.setMaxValue(31);
                    }else if(newVal==2){
                        dayPicker.setMaxValue(29);
                    } else {
                        dayPicker.setMaxValue(30);
                    }
                }else{
                    if(newVal==1||newVal==3||newVal==5||newVal==7||newVal==8||newVal==10||newVal==12){
                        dayPicker.setMaxValue(31);
                    }else if(newVal==2){
                        dayPicker.setMaxValue(28);
                    } else {
                        dayPicker.setMaxValue(30);
                    }
                }
                // The day is re-read because lowering the maximum may have clamped it. For
                // example, 31 becomes 30 when moving to April.
                day=dayPicker.getValue();
                month=newVal;
            }
        });

        dayPicker.setFormatter(this);
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day=newVal;
            }
        });
        // The minimum is set before the maximum and before setValue(day), so the initial day falls
        // inside the month's range.
        dayPicker.setMinValue(1);//从1开始
        if(yearType){
            if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
                dayPicker.setMaxValue(31);
            }else if(month==2){
                dayPicker.setMaxValue(29);
            } else {
                dayPicker.setMaxValue(30);
            }
        }else{
            if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
                dayPicker.setMaxValue(31);
            }else if(month==2){
                dayPicker.setMaxValue(28);
            } else {
                dayPicker.setMaxValue(30);
            }
        }
        dayPicker.setValue(day);//设置默认值

    }



    /**
     * Month and day are zero-padded to two digits. For example, year 2024, month 3, day 7 gives
     * "2024-03-07".
     */
    private String setChangeText(){
        String nmonth;
        String nday;

        if(month<10){
            nmonth="0"+month;
        }else{
            nmonth=""+month;
        }


        if(day<10){
            nday="0"+day;
        }else{
            nday=""+day;
        }
        return ""+year+"-"+nmonth+"-"+nday;
    }


    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }





    protected abstract void doBeforDismiss(String time);
}
