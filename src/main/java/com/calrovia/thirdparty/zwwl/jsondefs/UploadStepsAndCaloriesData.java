/*
 * Pairs a StepsData and a Calories value, which UploadStepsAndCalories nests under its data field.
 * The field names steps and calories match those in LocationAndStepsAndBatteryData.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
 * @Desc 包含 步数 卡路里字段
 */
public class UploadStepsAndCaloriesData {

    private StepsData steps;
    private Calories calories;

    public UploadStepsAndCaloriesData() {
        super();
    }

    /**
     * Neither argument is checked, so either may be null.
     */
    public UploadStepsAndCaloriesData(StepsData steps, Calories calories) {
        super();
        this.steps = steps;
        this.calories = calories;
    }

    public StepsData getSteps() {
        return steps;
    }

    public Calories getCalories() {
        return calories;
    }

    public void setSteps(StepsData steps) {
        this.steps = steps;
    }

    public void setCalories(Calories calories) {
        this.calories = calories;
    }


}
