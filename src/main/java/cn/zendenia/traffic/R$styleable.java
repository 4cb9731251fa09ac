package cn.zendenia.traffic;

public final class R$styleable {
    public static final int[] ArcProgressBar;
    public static final int ArcProgressBar_current_progress = 0;
    public static final int ArcProgressBar_chart_title = 1;
    public static final int ArcProgressBar_max_progress = 2;
    public static final int ArcProgressBar_progress_unit = 3;

    public static final int[] MyCheckBox;
    public static final int MyCheckBox_name = 0;
    public static final int MyCheckBox_left_icon = 1;
    public static final int MyCheckBox_ischechbox = 2;
    public static final int MyCheckBox_textSize = 3;
    public static final int MyCheckBox_textclolor = 4;

    public static final int[] MyRadioButton;
    public static final int MyRadioButton_mname = 0;
    public static final int MyRadioButton_mleft_icon = 1;
    public static final int MyRadioButton_mischechbox = 2;
    public static final int MyRadioButton_mtextSize = 3;
    public static final int MyRadioButton_mtextclolor = 4;

    public static final int[] RoundProgressBar;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_rtextSize = 4;
    public static final int RoundProgressBar_max = 5;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_style = 7;

    public static final int[] roundedimageview;
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;

    static {
        ArcProgressBar = new int[] { 2130771989, 2130771990, 2130771991, 2130771992 };
        MyCheckBox = new int[] { 2130771971, 2130771972, 2130771973, 2130771974, 2130771975 };
        MyRadioButton = new int[] { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };
        RoundProgressBar = new int[] { 2130771981, 2130771982, 2130771983, 2130771984, 2130771985,
                2130771986, 2130771987, 2130771988 };
        roundedimageview = new int[] { 2130771968, 2130771969, 2130771970 };
    }
}
