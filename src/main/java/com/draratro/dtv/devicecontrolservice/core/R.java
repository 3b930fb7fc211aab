package com.draratro.dtv.devicecontrolservice.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int id = 2130968934;
        public static int maximum_length = 2130969074;
        public static int maximum_value = 2130969075;
        public static int minimum_value = 2130969081;
        public static int step_value = 2130969283;
        public static int valid_values = 2130969379;

        private attr() {
        }
    }

    public static final class styleable {
        public static int attribute_id;
        public static int boolean_parameter_id;
        public static int command_id;
        public static int enum_parameter_id;
        public static int enum_parameter_valid_values = 1;
        public static int float_parameter_id;
        public static int float_parameter_maximum_value = 1;
        public static int float_parameter_minimum_value = 2;
        public static int float_parameter_step_value = 3;
        public static int integer_parameter_id;
        public static int integer_parameter_maximum_value = 1;
        public static int integer_parameter_minimum_value = 2;
        public static int integer_parameter_step_value = 3;
        public static int state_id;
        public static int string_array_parameter_id;
        public static int string_parameter_id;
        public static int string_parameter_maximum_length = 1;
        public static int trait_id;
        public static int[] attribute = new int[]{R.attr.id};
        public static int[] boolean_parameter = new int[]{R.attr.id};
        public static int[] command = new int[]{R.attr.id};
        public static int[] enum_parameter = new int[]{R.attr.id, R.attr.valid_values};
        public static int[] float_parameter = new int[]{R.attr.id, R.attr.maximum_value, R.attr.minimum_value, R.attr.step_value};
        public static int[] integer_parameter = new int[]{R.attr.id, R.attr.maximum_value, R.attr.minimum_value, R.attr.step_value};
        public static int[] state = new int[]{R.attr.id};
        public static int[] string_array_parameter = new int[]{R.attr.id};
        public static int[] string_parameter = new int[]{R.attr.id, R.attr.maximum_length};
        public static int[] trait = new int[]{R.attr.id};

        private styleable() {
        }
    }
}
