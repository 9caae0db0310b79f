// Stand-in for the Baidu face SDK (com.baidu.idl): no licensed face engine here, so no face is ever tracked.
package com.baidu.idl.facesdk;

public class FaceInfo {
}
