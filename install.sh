#!/bin/sh
# Installs what the build needs when it is missing (Debian 12, arm64 or amd64; needs root):
# Debian's aapt and the framework resources it links against.
set -e
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  apt-get install -y --no-install-recommends aapt android-framework-res
fi
test -f /usr/share/android-framework-res/framework-res.apk
