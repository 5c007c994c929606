/*
 * Lazily created singleton whose addActivity pushes activities onto one shared public static
 * stack.
 */
package unnamed;

import com.milabex.activity.BaseActivity;

import java.util.Stack;

public class ActivityStackManager {

	public static Stack<BaseActivity> activityStack = new Stack<BaseActivity>();

	private static ActivityStackManager instance;
	private ActivityStackManager(){}
	public static ActivityStackManager getInstance(){
		if(instance == null){
			instance = new ActivityStackManager();
		}
		return instance;
	}

	public void addActivity(BaseActivity activity){
		// The stack field is public and assignable, so it is rebuilt here if some caller set it to
		// null before the push.
		if(activityStack == null){
			activityStack = new Stack<BaseActivity>();
		}
		activityStack.add(activity);
	}
}
