#!/bin/sh
# Builds and runs the tests from a clean clone. Maven resolves every dependency before its first step,
# so the AARs' classes.jar must exist before `mvn test`: fetch-aars copies the AARs, aapt.py unpacks them.
# Extra arguments go to Maven (e.g. -Dtest=SomeTest).
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mvn -B -q dependency:copy@fetch-aars
python3 build/aapt.py unpack
mvn -B test "$@"
