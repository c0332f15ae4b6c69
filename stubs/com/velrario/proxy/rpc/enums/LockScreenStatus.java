// Stand-in for the car head unit link library (Ford SYNC / SmartDeviceLink proxy, com.velrario), which
// no Maven registry serves. Only the values the app uses: whether the head unit asks for the phone's
// screen to be locked while driving.
package com.velrario.proxy.rpc.enums;

public enum LockScreenStatus {
    REQUIRED,
    OFF
}
