package com.privaria.easyGame.activity; public class DownloadManagerActivity extends android.app.Activity {}
