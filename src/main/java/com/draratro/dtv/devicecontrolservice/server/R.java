package com.draratro.dtv.devicecontrolservice.server;

public final class R {
    private R() {}

    public static final class attr {

        public static int id = 0x7f040166;

        public static int maximum_length = 0x7f0401f2;

        public static int maximum_value = 0x7f0401f3;

        public static int minimum_value = 0x7f0401f9;

        public static int step_value = 0x7f0402c3;

        public static int valid_values = 0x7f040323;

        private attr() {}
    }

    public static final class styleable {

        public static int attribute_id = 0;

        public static int boolean_parameter_id = 0;

        public static int command_id = 0;

        public static int enum_parameter_id = 0;

        public static int enum_parameter_valid_values = 1;

        public static int float_parameter_id = 0;

        public static int float_parameter_maximum_value = 1;

        public static int float_parameter_minimum_value = 2;

        public static int float_parameter_step_value = 3;

        public static int integer_parameter_id = 0;

        public static int integer_parameter_maximum_value = 1;

        public static int integer_parameter_minimum_value = 2;

        public static int integer_parameter_step_value = 3;

        public static int state_id = 0;

        public static int string_array_parameter_id = 0;

        public static int string_parameter_id = 0;

        public static int string_parameter_maximum_length = 1;

        public static int trait_id = 0;

        public static int[] attribute = {
            0x7f040166
        };

        public static int[] boolean_parameter = {
            0x7f040166
        };

        public static int[] command = {
            0x7f040166
        };

        public static int[] enum_parameter = {
            0x7f040166, 0x7f040323
        };

        public static int[] float_parameter = {
            0x7f040166, 0x7f0401f3, 0x7f0401f9, 0x7f0402c3
        };

        public static int[] integer_parameter = {
            0x7f040166, 0x7f0401f3, 0x7f0401f9, 0x7f0402c3
        };

        public static int[] state = {
            0x7f040166
        };

        public static int[] string_array_parameter = {
            0x7f040166
        };

        public static int[] string_parameter = {
            0x7f040166, 0x7f0401f2
        };

        public static int[] trait = {
            0x7f040166
        };

        private styleable() {}
    }

}
