package com.torrovo.ngtc.main
