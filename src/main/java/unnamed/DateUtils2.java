/*
 * Date text helpers. formatDate formats epoch milliseconds with any SimpleDateFormat pattern.
 * formatPostTime labels a "yyyy-MM-dd HH:mm" style string relative to the current day, the next
 * day or the day after, by counting months from year 0 and stepping the current day forward with a
 * month wrap. getTimeInterval renders the gap between two such strings in the largest unit that
 * fits.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

	/**
	 * Always measures the current month, not the month of the post.
	 */
	private static int getMaxDayOfMonth(){
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	public static String formatDate(long time,String pattern){
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
  /**
   * format the post time
   */
  public static String formatPostTime(String postTime){
    // Expects the date part before the first space with hyphen-separated year, month and day;
    // other shapes throw from the split indexing or Integer.valueOf.
    int day =Integer.valueOf(postTime.split(" ")[0].split("-")[2]);
    // Months are counted from year 0, so the month after December is January of the next year.
    int month =Integer.valueOf(postTime.split(" ")[0].split("-")[0]) * 12 + Integer.valueOf(postTime.split(" ")[0].split("-")[1]) - 1;
    int currentDay = getCurrentDay();
    // Calendar.MONTH is zero-based, matching the - 1 applied to the post's month.
    int currentMonth=Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH);
    // Posts in the next month are let through because stepping past the last day moves
    // currentMonth forward.
    if (currentMonth == month || currentMonth + 1 == month) {
      if (currentDay == day && currentMonth == month) {
        return "今天" + postTime.split(" ")[1];
      }
      else {
        // Past the month's last day the counter wraps to day 1 of the next month.
        if((currentDay + 1)<=getMaxDayOfMonth()){
          currentDay = currentDay + 1;
        }else{
          currentDay = 1;
          currentMonth = currentMonth + 1;
        }
        if (currentDay == day && currentMonth == month) {

          return "明天" + postTime.split(" ")[1];
        }
        else {
          if((currentDay + 1)<=getMaxDayOfMonth()){
            currentDay = currentDay + 1;
          }else{
            currentDay = 1;
            currentMonth = currentMonth + 1;
          }
          if (currentDay == day && currentMonth == month) {
            return "后天" + postTime.split(" ")[1];
          }
          else {
            // Drops the year and its hyphen, leaving month, day and time.
            return postTime.substring(postTime.indexOf("-")+1,postTime.length());
          }
        }

      }
    }
    else {
      return postTime.substring(postTime.indexOf("-")+1,postTime.length());
    }
  }

  /**
   * 计算时间间隔
   */
  public static String getTimeInterval(String leaveTime, String accessTime) {
    Date d1 = null;
    Date d2 = null;
    String timeInterval="0";
    // Missing or empty input, like unparsable input below, yields "0".
    if(leaveTime==null||leaveTime.equals("")){
      timeInterval="0";
    }
    else if(accessTime==null||accessTime.equals("")){
      timeInterval="0";
    }else{
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      try {
        d1 = format.parse(leaveTime);

        d2 = format.parse(accessTime);
      }
      catch (Exception e) {
        return timeInterval;
      }
      // Whole hours of leaveTime minus accessTime, truncated toward zero.
      long timeSleep = (d1.getTime() - d2.getTime()) / 3600000;
      // Exactly 24 hours stays in hours; 25 hours becomes 1 day, 8 to 30 days become weeks (10
      // days gives 1), and over 30 days become 30-day months.
      if (timeSleep > 24) {

        long daySleep=(d1.getTime() - d2.getTime()) / 24/60/60/1000;
        if(daySleep>30){
          long monthSleep = (d1.getTime() - d2.getTime()) / 24/60/60/1000/30;
          timeInterval = monthSleep + "个月";
        }else if(daySleep>7){
          long weekSleep=(d1.getTime() - d2.getTime()) / 24/60/60/1000/7;
          timeInterval = weekSleep + "周";
        }
        else{
          timeInterval = daySleep + "天";
        }

      }
      else {
        // Under an hour gives minutes; a negative gap of 30 minutes also lands here and yields -30
        // with the minute label.
        if(timeSleep==0){
          long minute=(d1.getTime() - d2.getTime())/60/1000;
          timeInterval=minute+"分钟";

        }else{
          timeInterval = timeSleep + "小时";
        }

      }
    }
    return timeInterval;
  }
  
  
  private static int getCurrentDay(){
	  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	  Date now = new Date(System.currentTimeMillis());
	  return Integer.valueOf(sdf.format(now).split(" ")[0].split("-")[2]);
  }
}
