/*
 * Tracks the app's open CoreActvity screens in two static stacks shared through one singleton: a
 * main stack and a task stack that receives new screens while the task flag is set. addActivity
 * routes each screen by that flag, and the finish methods remove screens from the main stack and
 * call CoreFinish on them. ReturnForMain unwinds the main stack down to MainActivity.
 * returnForStartTask closes the task stack, clears the flag, then passes params to the current
 * screen's model.
 */
package com.garnevia.tryappcore;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * @description :这是一个ActivityStack
 */
public class AppManager {
    /**
     * Main stack, created lazily by the first addActivity call; the other methods read it
     * directly.
     */
    private static Stack<CoreActvity> activityStack;
    private static AppManager instance;
    /**
     * While true, addActivity pushes onto TaskStack instead of activityStack; returnForStartTask
     * sets it back to false.
     */
    private static boolean TaskStatus;
    private static Stack<CoreActvity> TaskStack;

    private AppManager() {
    }

    /**
     * Lazy singleton; every field is static, so the instance itself holds no state.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(CoreActvity activity) {
        if (activityStack == null) {
            activityStack = new Stack<CoreActvity>();
        }
        if (TaskStatus) {
            addTaskActivity(activity);
        } else {
            activityStack.add(activity);
        }
    }

    private void addTaskActivity(CoreActvity activity) {
        if (TaskStack == null) {
            TaskStack = new Stack<CoreActvity>();
        }
        TaskStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public CoreActvity currentActivity() {
        // lastElement throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        CoreActvity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * @param params
     * @description :返回到MainActivity 并且回调其中的方法。通过params找到对应的模块
     */
    public void ReturnForMain(int params) {
        // Finishes the top screen and recurses until the top's simple class name is MainActivity,
        // then hands it params; e.g. stack [MainActivity, A, B] finishes B, then A, then calls
        // setParams on MainActivity. If the stack empties first, the caught exception leaves
        // activity null and the recursion stops.
        CoreActvity activity = null;
        try {
            activity = activityStack.lastElement();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
        if (activity != null) {
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                activity.setParams(params);
            } else {
                // finishActivity removes the screen from the stack, so the recursive call sees the
                // one beneath it.
                finishActivity(activity);
                ReturnForMain(params);
            }
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(CoreActvity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.CoreFinish();
        }
    }

    /**
     * 结束指定类名的Activity
     * <p>
     * AppManager.getAppManager().finishActivity();相当于对应Class.finish()
     */
    public void finishActivity(Class<?> cls) {
        // 遍历副本，避免在遍历时从堆栈中移除元素
        for (CoreActvity activity : new ArrayList<CoreActvity>(activityStack)) {
            // Exact class match, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Finishes from the bottom of the stack upward by index, then empties the stack in one
        // step.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).CoreFinish();
            }
        }
        activityStack.clear();
    }

    /**
     * Same as finishAllActivity but for the task stack, and it does nothing if the task stack was
     * never created.
     */
    private void finishAllCoreActivity() {
        if (TaskStack != null) {
            int size = TaskStack.size();
            for (int i = 0; i < size; i++) {
                if (null != TaskStack.get(i)) {
                    TaskStack.get(i).CoreFinish();
                }
            }
            TaskStack.clear();
        }
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            // Ends the process; any exception along the way, such as from a null context, is
            // swallowed silently.
            System.exit(0);
        } catch (Exception e) {
        }
    }

    public boolean isAppExit() {
        // True before the first addActivity or after every screen has been finished.
        return activityStack == null || activityStack.isEmpty();
    }

    public static Stack<CoreActvity> getActivityStack() {
        return activityStack;
    }

    public static boolean isTaskStatus() {
        return TaskStatus;
    }

    public static void setTaskStatus(boolean taskStatus) {
        TaskStatus = taskStatus;
    }

    public static Stack<CoreActvity> getTaskStack() {
        return TaskStack;
    }

    public static void setTaskStack(Stack<CoreActvity> taskStack) {
        TaskStack = taskStack;
    }

    public void returnForStartTask(Object params) {
        try {
            // Closing the task screens and clearing the flag first means the current activity
            // comes from the main stack and later screens go there too.
            finishAllCoreActivity();//关闭所有旧的CoreActivity
            setTaskStatus(false);
            CoreActvity actvity = currentActivity();//崩溃点
            CoreBaseModel model = actvity.getModel();//这里应该是model为空。就是对应的业务逻辑model是空的。或者是不对的.这个用起来得考虑很多。
            model.setParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("APPLog", "这里应该是model为空。就是对应的业务逻辑model是空的。或者是不对的.这个用起来得考虑很多。");
        }
    }
}
