/*
 * Form input helpers: null-to-empty text, numeric range checks on EditText fields, and a
 * first-character lookup of a city's initial letter. The three range checks share one shape: empty
 * text passes, and non-empty text must parse as an int strictly between 0 and the limit.
 */
package unnamed;

import android.widget.EditText;

import com.milabex.activity.WXCApplication;

public class InputUtils {
	/**
	 * return empty when string is null or "null"
	 */
	public static String nullToEmpty(String str){
		if(str==null||str.equals("null")){
			return "";
		}
		return str;
	}
	
	public static boolean isValidPercent(EditText editText){
		boolean isValid=true;
		if(editText.getText()!=null&&!editText.getText().toString().equals("")){
			// Non-numeric text, or a number beyond int range, throws NumberFormatException rather
			// than returning false.
			int percentage=Integer.valueOf(editText.getText().toString());
			// Strict bounds: 1 through 99 pass, while 0 and 100 fail.
			if(percentage>0&&percentage<100){
				
			}else{
				isValid=false;
			}
		}
		return isValid;
	}
	
	
	/**
	 * get city initial by city name,first letter
	 */
	public static String getCityInitial(String cityName){
		// Matches on the first character only, returning a fixed letter for each listed character;
		// several characters share a letter, and any other name goes to
		// WXCApplication.getProvinceInitial. A null name throws NullPointerException.
		if(cityName.startsWith("安")||cityName.startsWith("澳")){
			return "A";
		}else if(cityName.startsWith("北")){
			return "B";
		}
		else if(cityName.startsWith("长")){
			return "C";
		}else if(cityName.startsWith("重")){
			return "C";
		}else if(cityName.startsWith("福")){
			return "F";
		}else if(cityName.startsWith("甘")||cityName.startsWith("广")||cityName.startsWith("贵")){
			return "G";
		}else if(cityName.startsWith("海")||cityName.startsWith("河")||cityName.startsWith("黑")||cityName.startsWith("湖")){
			return "H";
		}else if(cityName.startsWith("吉")||cityName.startsWith("江")){
			return "J";
		}else if(cityName.startsWith("辽")){
			return "L";
		}
		else if(cityName.startsWith("内")||cityName.startsWith("宁")){
			return "N";
		}else if(cityName.startsWith("青")){
			return "Q";
		}else if(cityName.startsWith("山")||cityName.startsWith("陕")||cityName.startsWith("上")||cityName.startsWith("四")){
			return "S";
		}else if(cityName.startsWith("台")||cityName.startsWith("天")){
			return "T";
		}else if(cityName.startsWith("西")||cityName.startsWith("香")||cityName.startsWith("新")){
			return "X";
		}else if(cityName.startsWith("云")){
			return "Y";
		}else if(cityName.startsWith("浙")){
			return "Z";
		}else{
			return WXCApplication.getProvinceInitial(cityName);
		}
	}
	
	public static boolean isValidLimit300(EditText editText){
		boolean isValid=true;
		if(editText.getText()!=null&&!editText.getText().toString().equals("")){
			int limitNum=Integer.valueOf(editText.getText().toString());
			// Accepts 1 through 299.
			if(limitNum>0&&limitNum<300){
				
			}else{
				isValid=false;
			}
		}
		return isValid;
	}
	
	
	public static boolean isValidLimit200(EditText editText){
		boolean isValid=true;
		if(editText.getText()!=null&&!editText.getText().toString().equals("")){
			int limitNum=Integer.valueOf(editText.getText().toString());
			// Accepts 1 through 199.
			if(limitNum>0&&limitNum<200){
				
			}else{
				isValid=false;
			}
		}
		return isValid;
	}
	
}
