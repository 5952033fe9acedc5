package com.brirorio.hd.resources;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        
        public static final int network_config = 0x7f100004;

        
        public static final int network_security_config_unity = 0x7f100005;
    }
}
