package cc.callevel.camera.bean;

/**
 * Which camera to open: the one facing the user or the one on the back.
 */
public enum CameraFacing {
    FRONT, BACK
}
