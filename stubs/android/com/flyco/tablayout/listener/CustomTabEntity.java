/*
 * Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity: no registry the build
 * uses serves that library. The app only names the type (a list it fills nowhere), so no member is
 * needed.
 */
package com.flyco.tablayout.listener;

/**
 * 标签页数据的类型
 */
public interface CustomTabEntity {
}
