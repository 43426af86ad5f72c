// Stand-in for com.savvi.rangedatepicker (range date picker, not served): changes how one day cell looks.
package com.savvi.rangedatepicker;

import java.util.Date;

public interface CalendarCellDecorator {

    void decorate(CalendarCellView cellView, Date date);
}
