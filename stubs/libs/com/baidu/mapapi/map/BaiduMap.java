// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status and the overlays it is given, draws nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private MapStatus mMapStatus;
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();

	public void setMapStatus(MapStatusUpdate update) {
		mMapStatus = update.mapStatus;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		mOverlays.add(overlay);
		return overlay;
	}

	public void clear() {
		mOverlays.clear();
	}
}
