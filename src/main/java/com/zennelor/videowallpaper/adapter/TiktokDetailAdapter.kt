package com.zennelor.videowallpaper.adapter
