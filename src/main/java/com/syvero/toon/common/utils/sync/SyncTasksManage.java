/*
 * Queues CPromise jobs under a group id and a level id, and runs them in one of two modes. In
 * group mode each group starts its first task and runs the rest one after another. In level mode
 * the tasks are regrouped by level, every task of the smallest level id goes to ThreadPool at
 * once, and the next level starts only when the current one empties. Each resolve or reject
 * reaches removeTask, which drops the task, reports it to the callback and calls executeTasks(int)
 * to move on. Once the active map is empty, syncDone fires and the mode falls back to group order.
 */
package com.syvero.toon.common.utils.sync;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.syvero.toon.common.utils.ThreadPool;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SyncTasksManage implements ISyncTasks {

    /**
     * Lazily created shared instance; volatile so the double-checked lock in getInstance publishes
     * a fully built object.
     */
    private static volatile SyncTasksManage mSyncManage ;
    /**
     * Master switch: while false, executeTasks(int) starts nothing, so removeTask's chaining stops
     * and queued tasks wait.
     */
    private boolean mStatus = true;
    /**
     * True for level mode; reset to false whenever executeTasks(int) finds no list to run.
     */
    private boolean mLevelStatus = false;
    /**
     * Level whose tasks were last submitted, 0 when none; a repeat call for that level is ignored
     * until done() or clearTasks resets it.
     */
    private int mCurrentLevel = 0;
    /**
     * Group id to its pending tasks in insertion order; an entry is dropped once its list empties.
     */
    private ConcurrentHashMap<Integer,List<TaskEntity>> mMapGroup = new ConcurrentHashMap<Integer, List<TaskEntity>>();
    /**
     * Level id to tasks, filled from the group lists by executeTasks() only in level mode.
     */
    private ConcurrentHashMap<Integer,List<TaskEntity>> mMapLevel = new ConcurrentHashMap<Integer, List<TaskEntity>>();
    /**
     * Group keys kept sorted ascending; index 9 is the overflow group used by addTask.
     */
    private volatile List<Integer> mGroupId = new ArrayList<Integer>();
    /**
     * Level keys sorted ascending; the head is the level being run, removed when it empties.
     */
    private volatile List<Integer> mLevelId = new ArrayList<Integer>();
    private volatile ISyncTaskCallBack iSyncTaskCallBack;
    /**
     * Means all in clearTasks, and no finished level in the callback's level argument.
     */
    private static final int CLEAR_TASKS_ID = -1;
    /**
     * Cap on distinct groups kept in mMapGroup.
     */
    private static final int MAX_EXECUTE_TASKS = 10;
    public final static int DEFAULT_GROUP_ID = 1;
    public final static int DEFAULT_LEVEL_ID = 1;

    @SuppressLint("UseSparseArrays")
    private SyncTasksManage(){
    }

    public static SyncTasksManage getInstance(){
        if(mSyncManage == null) {
            synchronized (SyncTasksManage.class) {
                if(mSyncManage == null) {
                    mSyncManage = new SyncTasksManage();
                }
            }
        }
        return mSyncManage;
    }

    /**
     * Returns a new queue with its own maps and state, separate from the shared one from
     * getInstance.
     */
    public static SyncTasksManage getInstanceForSpecial(){
        return new SyncTasksManage();
    }

    /**
     * 给任务设置回调接口
     */
    @Override
    public void setSyncCallBack(ISyncTaskCallBack iSyncTaskCallBack) {
        this.iSyncTaskCallBack = iSyncTaskCallBack;
    }

    /**
     * 添加任务无论有无任务等级控制都添加到 id 为1的任务组
     * @param name  任务名字
     * @param cPromise CPromise对象
     */
    @Override
    public void addTask(String name, CPromise cPromise) {
        addTask(name,DEFAULT_GROUP_ID,DEFAULT_LEVEL_ID,cPromise);
    }

    /**
     * 添加任务到默认任务组, 可控制任务等级
     * @param name  任务名字
     * @param taskLevelId  任务等级id
     * @param cPromise CPromise对象
     */
    @Override
    public void addTask(String name,int taskLevelId, CPromise cPromise) {
        addTask(name,DEFAULT_GROUP_ID,taskLevelId,cPromise);
    }

    /**
     * 添加任务到任务组id, 可控制任务等级
     * @param name  任务名字
     * @param taskGroupId 任务组id
     * @param taskLevelId  任务等级id
     * @param cPromise CPromise对象
     */
    @Override
    public void addTask(String name,int taskGroupId,int taskLevelId, CPromise cPromise) {
        if (mMapGroup == null) {
            return;
        }
        TaskEntity entity = new TaskEntity();
        entity.setCPromise(cPromise);
        entity.setLevel(taskLevelId);
        entity.setName(name);
        entity.setGroup(taskGroupId);
        // An existing group just appends, so tasks in one group run in the order they were added.
        if(mMapGroup.get(taskGroupId) != null) {
            List<TaskEntity> lists = mMapGroup.get(taskGroupId);
            lists.add(entity);
        }else if(mMapGroup.size() >= MAX_EXECUTE_TASKS){ //前10个任务组,大于后追加其它任务
            // With ten groups held, e.g. ids 1..10, a new group 15 is appended to group 10, the
            // tenth id in sorted order; the entity still records group 15.
            int last = mGroupId.get(MAX_EXECUTE_TASKS-1);
            List<TaskEntity> lists = mMapGroup.get(last);
            lists.add(entity);
        } else {
            List<TaskEntity> lists = new ArrayList<>();
            lists.add(entity);
            mMapGroup.put(taskGroupId, lists);
            mGroupId.add(taskGroupId);
            // Sorting keeps the no-argument executeTasks walking groups by ascending id.
            Collections.sort(mGroupId);
        }
    }

    /**
     * 执行任务,默认不按任务等级执行
     * 按组执行时每个任务组启动其第一个任务; 按等级执行时先把任务按等级分配, 再从最高等级开始执行
     */
    @Override
    public void executeTasks() {
        if(mLevelStatus){
            // A non-empty mLevelId means tasks were already spread into levels, so a second call
            // returns instead of adding them twice.
            if(mMapLevel == null || mLevelId == null || !mLevelId.isEmpty()){
                return;
            }
            for (Integer value: mGroupId) { //遍历所有组把任务派发到每个level,然后从最高考级开始执行
                List<TaskEntity> lists = mMapGroup.get(value);
                if(lists != null && !lists.isEmpty()) {
                    for (TaskEntity entity: lists) {
                        int levelId = entity.getLevel();
                        if(mMapLevel.containsKey(levelId)) {
                            List<TaskEntity> levels = mMapLevel.get(levelId);
                            levels.add(entity);
                        }else{
                            List<TaskEntity> temp = new ArrayList<TaskEntity>();
                            temp.add(entity);
                            mMapLevel.put(levelId,temp);
                            mLevelId.add(levelId);
                            Collections.sort(mLevelId);
                        }
                    }
                }
            }
            if(mLevelId != null && !mLevelId.isEmpty()) { //如果存在等级任务,从最高等级执行
                // Index 0 is the smallest level id after sorting; later levels are started from
                // removeTask.
                executeTasks(mLevelId.get(0));
            }
        }else {
            if(mMapGroup == null){
                return;
            }
            //开启并发生执行每组的第一个任务
            for (Integer value : new ArrayList<Integer>(mGroupId)) {
                // The loop walks a copy of mGroupId because a task finishing within this call
                // removes its group id from the list.
                executeTasks(value);
            }
        }
    }

    /**
     * 执行任务是否按照等级执行控制
     * @param levelControl 任务组是否按照等级执行, true 按照等级任务执行, false 按照任务组优先级执行
     */
    @Override
    public void executeTasksLevelControl(boolean levelControl){
        // The mode holds until a run finds nothing left, where executeTasks(int) sets it back to
        // false, so level mode must be re-enabled for each run.
        this.mLevelStatus = levelControl;
        executeTasks();
    }

    /**
     * 按顺序执行单组中的任务
     */
    @Override
    public synchronized void executeTasks(int groupOrLevelId) {
        // The loop body runs at most once since every path ends in break; with mStatus false
        // nothing starts.
        while (mStatus) {

            List<TaskEntity> lists;
            if (mLevelStatus) { //如果该内容为等级任务,同等优先级任务多任务并发执行
                if (mCurrentLevel == groupOrLevelId) {  //如果当前等级已经启动
                    break;
                }
                lists = mMapLevel.get(groupOrLevelId);
            } else {
                lists = mMapGroup.get(groupOrLevelId);
            }
            // Reached once a group or level has no tasks left or for an unknown id; e.g.
            // removeTask passes -1 after the last level, mMapLevel is then empty, and syncDone
            // fires.
            if (lists == null || lists.isEmpty()) {
                if (mStatus) {  //任务无剩余,回调检查所有需要同步的服务次数
                    if(this.mLevelStatus) {
                        if (this.mMapLevel.size() == 0 && iSyncTaskCallBack instanceof ISyncTasksCallBack) {
                            ((ISyncTasksCallBack) iSyncTaskCallBack).syncDone();
                        }
                    }else{
                        if (this.mMapGroup.size() == 0 && iSyncTaskCallBack instanceof ISyncTasksCallBack) {
                            ((ISyncTasksCallBack) iSyncTaskCallBack).syncDone();
                        }
                    }
                }
                //任务执行完毕恢复任务状态(默认是按组执行状态)
                this.mLevelStatus = false;
                break;
            }

            final int sizeTemp = lists.size();
            for (int i = 0; i <= sizeTemp - 1; i++) {
                final TaskEntity entity = lists.get(i);
                final int groupId = groupOrLevelId;
                if (mStatus) {
                    if (!mLevelStatus) {
                        // Group mode starts only the first task; the next one starts when its
                        // removeTask calls back into this method.
                        execute(entity,groupId);
                        break;
                    }
                    // Level mode hands every task of the level to ThreadPool, each after a 10 ms
                    // sleep, so they run side by side.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(10);
                                //任务顺序执行后续任务
                                execute(entity,groupId);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Recording the level makes later calls for it, such as from removeTask after
                    // each finished task, break at the top instead of resubmitting the list.
                    this.mCurrentLevel = entity.getLevel();
                }
            }
            break;
        }
    }

    /**
     * Runs the entity's CPromise; success stores the data with status 1, failure sets status 2,
     * and both paths go to removeTask, which drives the next step.
     */
    private void execute(final TaskEntity entity,final int groupOrLevelId){
        entity.getCPromise().call(new Resolve() {
            @Override
            public void call(Object data) {
                entity.setData(data);
                entity.setStatus(1);
                removeTask(entity, groupOrLevelId);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                entity.setStatus(2);
                removeTask(entity,groupOrLevelId);
            }
        });
    }

    /**
     *  删除任务,并将数据放置到TaskEntity保存
     *  状态 1 执行成功
     *  状态 2 执行失败
     */
    @Override
    public synchronized void removeTask(TaskEntity entity, int groupOrLevelId) {
        if (entity == null) {
            return;
        }
        boolean done = false;
        int levelTemp = CLEAR_TASKS_ID;
        if(this.mLevelStatus){
            List<TaskEntity> tempLists = null;
            // In level mode the list of the head level, the one being run, is searched.
            if(mLevelId.size() > 0){
                tempLists = mMapLevel.get(mLevelId.get(0));  //取出当前正在执行的任务等级
            }

            if(tempLists != null){
                // Only the first entry matching name, group and level is removed, and the loop
                // breaks right after so the for-each does not continue over a changed list.
                for (TaskEntity temp : tempLists){
                    if(temp != null && TextUtils.equals(temp.getName(),entity.getName()) &&
                            temp.getGroup() == entity.getGroup() && temp.getLevel() == entity.getLevel()){
                        tempLists.remove(temp);
                        break;
                    }
                }

                if (tempLists.isEmpty()) { //任务已清空

                    if(mLevelId.size() > 0) { //移除当前组等级数据
                        // levelTemp tells the callback which level just ended; otherwise it stays
                        // -1.
                        levelTemp = groupOrLevelId;
                        mLevelId.remove(0); //第一个元素
                    }

                    this.mMapLevel.remove(groupOrLevelId);

                    done = true;
                }
            }else{
                // No list for the current level counts as done.
                done = true;
            }
        }else if (mMapGroup != null && !mMapGroup.isEmpty()) {
            List<TaskEntity> tempLists = mMapGroup.get(groupOrLevelId);
            if(tempLists != null) {
                for (TaskEntity temp : tempLists) {
                    if (TextUtils.equals(temp.getName(), entity.getName()) &&
                            temp.getGroup() == entity.getGroup() && temp.getLevel() == entity.getLevel()) {
                        tempLists.remove(temp);
                        break;
                    }
                }

                if(tempLists.isEmpty()) { //任务已清空
                    // indexOf then remove(int) drops the id value itself, not the element at
                    // position groupOrLevelId.
                    int index = mGroupId.indexOf(groupOrLevelId);
                    if(index != -1) {
                        mGroupId.remove(index);
                    }
                    this.mMapGroup.remove(groupOrLevelId);
                    done = true;
                }
            }else{
                done = true;
            }
        }

        //一个任务执行结束将状态通知接口
        if(iSyncTaskCallBack != null){
            // done is true only when this task left its group or level list empty, or no list was
            // found.
            iSyncTaskCallBack.syncTaskCallBack(entity,groupOrLevelId,levelTemp,done);
        }

        //继续执行剩余任务
        if(this.mLevelStatus){
            if(mLevelId.size() > 0) {
                // While the current level still has running tasks this is the same level and
                // executeTasks(int) breaks on mCurrentLevel; once it emptied, the next level
                // starts.
                groupOrLevelId = mLevelId.get(0);//获取下一等级Id
            }else{
                groupOrLevelId = CLEAR_TASKS_ID;
                // No levels left: -1 is passed on so executeTasks(int) finds no list and fires
                // syncDone.
                done(); //剩余任务为0,释放资源
            }
        }
        // Synchronized methods are reentrant, so if a promise settles on the calling thread the
        // next task starts deeper on the same stack.
        executeTasks(groupOrLevelId);
    }

    /**
     * Resets the group side and mCurrentLevel after level mode runs out; mLevelId is already empty
     * whenever this is called.
     */
    private synchronized void done(){
        this.mCurrentLevel = 0;
        this.mMapGroup.clear();
        this.mGroupId.clear();
    }

    /**
     * 清空所有任务或者指定组/等级的任务
     */
    @Override
    public synchronized void clearTasks(int group,int level) {
        mStatus = false; //清空任务期间暂停执行
        // group -1 with level -1 clears everything; group -1 with another level drops that level;
        // any other group drops that group and ignores level.
        if(group == CLEAR_TASKS_ID){
            if(level == CLEAR_TASKS_ID) {
                mGroupId.clear();
                mMapGroup.clear();
                mMapLevel.clear();
                mLevelId.clear();
                mCurrentLevel = 0;
            }else{
                if(mMapLevel != null && !mMapLevel.isEmpty() && mLevelId != null && !mLevelId.isEmpty()) {
                    // Integer.valueOf selects List.remove(Object), removing the id value rather
                    // than the element at that index.
                    mLevelId.remove(Integer.valueOf(level));
                    mMapLevel.remove(level);
                }
            }
        }else{
            if(mGroupId != null && !mGroupId.isEmpty() && mMapGroup != null && !mMapGroup.isEmpty()) {
                mGroupId.remove(Integer.valueOf(group));
                mMapGroup.remove(group);
            }
        }
        // mStatus ends true even if setTasksStatus(false) was in force before the call.
        mStatus = true;
    }

    /**
     * 不可随意使用 false会导致其它未执行任务的服务无法重启任务
     * @param status 是否启动任务, true 启动任务, false 暂停
     */
    @Override
    public void setTasksStatus(boolean status) {
        // false makes executeTasks(int) start nothing, including the chained calls from
        // removeTask, so remaining tasks wait until status is true and execution is triggered
        // again.
        this.mStatus = status;
    }
}
